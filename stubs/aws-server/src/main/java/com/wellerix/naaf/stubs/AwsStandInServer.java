/*
 * Stand-in for the servers the serverless function talks to, which can't be had here: Amazon S3,
 * DynamoDB and Secrets Manager (only the operations the function uses) and the dataflow service that
 * serves flows by CRN (under /dataflow). AWS SDK clients reach it through AWS_ENDPOINT_URL; AWS
 * request signatures are not checked. It listens on 127.0.0.1 only.
 *
 * Data folder layout: S3 buckets are its sub-folders (keys are relative paths; an empty folder is a
 * folder key ending in "/"), secrets are files secretsmanager/<secret name>, flows are files
 * dataflow/<CRN>.json with every character of the CRN outside [A-Za-z0-9._-] written as '_'.
 * DynamoDB tables are kept in memory.
 */
package com.wellerix.naaf.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AwsStandInServer {

    private static final int PAGE_SIZE = 1000;

    private final ObjectMapper objectMapper = new ObjectMapper();
    private final Path dataFolder;
    private final String dataflowAccessKey;
    private final PublicKey dataflowPublicKey;
    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** An in-memory table: items keyed by the values of the key schema's attributes. */
    private static final class Table {
        private final ObjectNode description;
        private final Map<String, JsonNode> items = new ConcurrentHashMap<>();
        private boolean reportedCreating;

        private Table(final ObjectNode description) {
            this.description = description;
        }
    }

    /**
     * @param dataflowAccessKey the access key the dataflow service accepts
     * @param dataflowPublicKey base64 X.509 Ed25519 key that verifies the dataflow requests' signatures
     */
    public AwsStandInServer(final int port, final Path dataFolder, final String dataflowAccessKey, final String dataflowPublicKey) throws IOException {
        this.dataFolder = dataFolder;
        this.dataflowAccessKey = dataflowAccessKey;
        try {
            this.dataflowPublicKey = KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(dataflowPublicKey)));
        } catch (final GeneralSecurityException e) {
            throw new IllegalArgumentException("Not a base64 X.509 Ed25519 public key", e);
        }
        // Small responses on kept-alive connections would otherwise wait for delayed acknowledgements
        System.setProperty("sun.net.httpserver.nodelay", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Arguments: port, data folder, dataflow access key, dataflow public key (base64 X.509 Ed25519).
     */
    public static void main(final String[] args) throws IOException {
        final AwsStandInServer server = new AwsStandInServer(Integer.parseInt(args[0]), Paths.get(args[1]), args[2], args[3]);
        server.start();
        System.out.println("AWS stand-in listening on http://127.0.0.1:" + server.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try (exchange) {
            final String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            final String path = exchange.getRequestURI().getRawPath();
            if (target != null && target.startsWith("DynamoDB_20120810.")) {
                dynamoDb(exchange, target.substring(target.indexOf('.') + 1), objectMapper.readTree(exchange.getRequestBody()));
            } else if ("secretsmanager.GetSecretValue".equals(target)) {
                getSecretValue(exchange, objectMapper.readTree(exchange.getRequestBody()).path("SecretId").asText());
            } else if (path.startsWith("/dataflow/flows/")) {
                getFlow(exchange, URLDecoder.decode(path.substring("/dataflow/flows/".length()), StandardCharsets.UTF_8));
            } else if ("GET".equals(exchange.getRequestMethod())) {
                s3(exchange, URLDecoder.decode(path.substring(1), StandardCharsets.UTF_8));
            } else {
                send(exchange, 400, "text/plain", "Unsupported request " + exchange.getRequestMethod() + " " + path);
            }
        }
    }

    private void s3(final HttpExchange exchange, final String bucketAndKey) throws IOException {
        final int slash = bucketAndKey.indexOf('/');
        final Path bucket = dataFolder.resolve(slash < 0 ? bucketAndKey : bucketAndKey.substring(0, slash));
        final String key = slash < 0 ? "" : bucketAndKey.substring(slash + 1);
        final Path object = bucket.resolve(key);
        if (!Files.isDirectory(bucket)) {
            send(exchange, 404, "application/xml", "<Error><Code>NoSuchBucket</Code><Message>No bucket " + xml(bucketAndKey) + "</Message></Error>");
        } else if (key.isEmpty()) {
            listObjects(exchange, bucket);
        } else if (Files.isRegularFile(object) || key.endsWith("/") && isEmptyDirectory(object)) {
            send(exchange, 200, "application/octet-stream", Files.isDirectory(object) ? new byte[0] : Files.readAllBytes(object));
        } else {
            send(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code><Message>No key " + xml(key) + "</Message></Error>");
        }
    }

    /** ListObjects (v1): keys after the marker that start with the prefix, in key order, one page at a time. */
    private void listObjects(final HttpExchange exchange, final Path bucket) throws IOException {
        final Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        final String prefix = query.getOrDefault("prefix", "");
        final String marker = query.getOrDefault("marker", "");
        final List<String> keys;
        try (Stream<Path> files = Files.walk(bucket)) {
            keys = files.filter(file -> Files.isRegularFile(file) || isEmptyDirectory(file) && !file.equals(bucket))
                    .map(file -> bucket.relativize(file).toString().replace('\\', '/') + (Files.isDirectory(file) ? "/" : ""))
                    .filter(key -> key.startsWith(prefix) && key.compareTo(marker) > 0)
                    .sorted()
                    .collect(Collectors.toList());
        }

        final StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">")
                .append("<Name>").append(xml(bucket.getFileName().toString())).append("</Name>")
                .append("<Prefix>").append(xml(prefix)).append("</Prefix>")
                .append("<Marker>").append(xml(marker)).append("</Marker>")
                .append("<MaxKeys>").append(PAGE_SIZE).append("</MaxKeys>")
                .append("<IsTruncated>").append(keys.size() > PAGE_SIZE).append("</IsTruncated>");
        for (final String key : keys.subList(0, Math.min(PAGE_SIZE, keys.size()))) {
            body.append("<Contents><Key>").append(xml(key)).append("</Key><Size>").append(key.endsWith("/") ? 0 : Files.size(bucket.resolve(key)))
                    .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        send(exchange, 200, "application/xml", body.append("</ListBucketResult>").toString());
    }

    /** An empty sub-folder of a bucket stands for a zero-byte folder key ending in "/". */
    private static boolean isEmptyDirectory(final Path path) {
        try (Stream<Path> children = Files.list(path)) {
            return Files.isDirectory(path) && children.findAny().isEmpty();
        } catch (final IOException e) {
            return false;
        }
    }

    private void dynamoDb(final HttpExchange exchange, final String operation, final JsonNode request) throws IOException {
        final String tableName = request.path("TableName").asText();
        final Table table = tables.get(tableName);
        final ObjectNode response = objectMapper.createObjectNode();
        if ("CreateTable".equals(operation)) {
            final ObjectNode description = objectMapper.createObjectNode().put("TableName", tableName).put("TableStatus", "CREATING");
            description.set("KeySchema", request.path("KeySchema"));
            description.set("AttributeDefinitions", request.path("AttributeDefinitions"));
            tables.putIfAbsent(tableName, new Table(description));
            response.set("TableDescription", description);
        } else if (table == null) {
            sendJson(exchange, 400, "application/x-amz-json-1.0", error("ResourceNotFoundException", "Requested resource not found: Table: " + tableName + " not found"));
            return;
        } else if ("DescribeTable".equals(operation)) {
            // The first description after creation still reports CREATING, as DynamoDB does for a while
            synchronized (table) {
                table.description.put("TableStatus", table.reportedCreating ? "ACTIVE" : "CREATING");
                table.reportedCreating = true;
                response.set("Table", table.description.deepCopy());
            }
        } else if ("PutItem".equals(operation)) {
            table.items.put(itemKey(table, request.path("Item")), request.path("Item"));
        } else if ("GetItem".equals(operation)) {
            final JsonNode item = table.items.get(itemKey(table, request.path("Key")));
            if (item != null) {
                response.set("Item", item);
            }
        } else {
            sendJson(exchange, 400, "application/x-amz-json-1.0", error("UnknownOperationException", operation));
            return;
        }
        sendJson(exchange, 200, "application/x-amz-json-1.0", response);
    }

    private String itemKey(final Table table, final JsonNode item) {
        final List<String> values = new ArrayList<>();
        table.description.path("KeySchema").forEach(element -> values.add(item.path(element.path("AttributeName").asText()).toString()));
        return String.join("\u0000", values);
    }

    private void getSecretValue(final HttpExchange exchange, final String secretId) throws IOException {
        final Path secret = dataFolder.resolve("secretsmanager").resolve(secretId);
        if (!Files.isRegularFile(secret)) {
            sendJson(exchange, 400, "application/x-amz-json-1.1", error("ResourceNotFoundException", "Secrets Manager can't find the specified secret."));
            return;
        }
        final ObjectNode response = objectMapper.createObjectNode()
                .put("ARN", "arn:aws:secretsmanager:stand-in:000000000000:secret:" + secretId)
                .put("Name", secretId)
                .put("SecretString", Files.readString(secret));
        sendJson(exchange, 200, "application/x-amz-json-1.1", response);
    }

    /** The dataflow service's flow request, in the form StandardStatelessNiFiFunction documents. */
    private void getFlow(final HttpExchange exchange, final String flowCrn) throws IOException {
        final String date = exchange.getRequestHeaders().getFirst("x-df-date");
        final String signature = exchange.getRequestHeaders().getFirst("x-df-signature");
        boolean verified = false;
        if (dataflowAccessKey.equals(exchange.getRequestHeaders().getFirst("x-df-access-key")) && date != null && signature != null) {
            try {
                final Signature verifier = Signature.getInstance("Ed25519");
                verifier.initVerify(dataflowPublicKey);
                verifier.update(("GET\n" + exchange.getRequestURI().getRawPath() + "\n" + date).getBytes(StandardCharsets.UTF_8));
                verified = verifier.verify(Base64.getDecoder().decode(signature));
            } catch (final GeneralSecurityException | IllegalArgumentException e) {
                verified = false;
            }
        }

        final Path flow = dataFolder.resolve("dataflow").resolve(flowCrn.replaceAll("[^A-Za-z0-9._-]", "_") + ".json");
        if (!verified) {
            send(exchange, 401, "text/plain", "Access key or signature not accepted");
        } else if (!Files.isRegularFile(flow)) {
            send(exchange, 404, "text/plain", "No flow " + flowCrn);
        } else {
            send(exchange, 200, "application/json", Files.readAllBytes(flow));
        }
    }

    private ObjectNode error(final String type, final String message) {
        return objectMapper.createObjectNode().put("__type", type).put("message", message);
    }

    private static Map<String, String> query(final String rawQuery) {
        final Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (final String parameter : rawQuery.split("&")) {
                final String[] nameValue = parameter.split("=", 2);
                parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private static String xml(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void sendJson(final HttpExchange exchange, final int status, final String contentType, final JsonNode body) throws IOException {
        send(exchange, status, contentType, objectMapper.writeValueAsBytes(body));
    }

    private static void send(final HttpExchange exchange, final int status, final String contentType, final String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange exchange, final int status, final String contentType, final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
