/*
 * Drives StatelessNiFiFunctionHandler end to end against an AwsStandInServer over
 * ../examples/data/aws, passing requests through handleRequest with a proxied Lambda Context;
 * coldStart deletes the downloaded resources before making each new handler. The flow's order
 * state is checked across handlers and across cleanUp of a directly built
 * StandardStatelessNiFiFunction, with DynamoDB holding the state. The last two tests check the
 * Secrets Manager provider properties that enableAwsSecretsManager writes from PARAM_CONTEXT_
 * variables.
 */
package com.wellerix.naaf.aws.lambda;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.services.lambda.runtime.Context;
import com.wellerix.naaf.StandardStatelessNiFiFunction;
import com.wellerix.naaf.StatelessFunctionConfiguration;
import com.wellerix.naaf.StatelessNiFiFunction;
import com.wellerix.naaf.StatelessNiFiStateProvider.StateScope;
import com.wellerix.naaf.stubs.AwsStandInServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.apache.nifi.flowfile.FlowFile;
import org.apache.nifi.stateless.flow.TriggerResult;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatelessNiFiFunctionHandlerTest {

    /**
     * The proxied Context answers getInvokedFunctionArn with this value, and the state check below
     * finds the flow's state under it.
     */
    private static final String ARN = "arn:aws:lambda:us-east-1:000000000000:function:greeting";
    /**
     * Start of every Secrets Manager provider key, followed by an index and a dot, as in PREFIX +
     * "0.name".
     */
    private static final String PREFIX = "nifi.stateless.parameter.provider.AWSSecretsManager-";

    private static String call(final StatelessNiFiFunctionHandler handler, final String request) throws IOException {
        // Every other Context method gets 0 when it returns int, since null cannot unbox to int,
        // and null otherwise.
        final Context context = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                (proxy, method, args) -> method.getName().equals("getInvokedFunctionArn") ? ARN : method.getReturnType() == int.class ? 0 : null);
        final ByteArrayOutputStream response = new ByteArrayOutputStream();
        handler.handleRequest(new ByteArrayInputStream(request.getBytes(StandardCharsets.UTF_8)), response, context);
        return response.toString(StandardCharsets.UTF_8);
    }

    /** A cold start has a fresh temp folder, as a new Lambda environment does. */
    private static StatelessNiFiFunctionHandler coldStart() throws IOException {
        final File resources = new File(StatelessNiFiFunction.TEMP_DIR, "resources");
        if (resources.exists()) {
            try (Stream<Path> files = Files.walk(resources.toPath())) {
                // Reverse path order deletes each file before its folder, because File.delete
                // leaves a non-empty folder in place.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        return new StatelessNiFiFunctionHandler();
    }

    private static AwsStandInServer server;

    @BeforeAll
    static void start() throws IOException {
        server = AwsStandIn.start(Paths.get("../examples/data/aws"));
    }

    @AfterAll
    static void stop() {
        server.stop();
    }

    @Test
    void runsTheFlowPerCallAndKeepsItsStateAcrossColdStarts() throws Exception {
        // A new handler whose construction must bring the resources back, as the next line checks.
        final StatelessNiFiFunctionHandler handler = coldStart();
        assertTrue(new File(StatelessNiFiFunction.TEMP_DIR, "resources/notes.txt").isFile());

        // The greeting parameter comes from the Secrets Manager stand-in
        assertEquals("Hello, 1 world", call(handler, "1 world"));
        // Content without a sequence number reaches the failure port
        assertThrows(IOException.class, () -> call(handler, "no number"));
        // Read after the failed call; since only a successful run stores state, this is what the
        // "1 world" run left.
        final Map<String, String> state = new DynamoDBStatelessNiFiStateProvider().retrieveState(ARN, StateScope.LOCAL);
        // Serving order 1 moves EnforceOrder's target from 1 to 2; the supplier prints the whole
        // state if no value matches.
        assertTrue(state.values().stream().anyMatch(value -> value.contains("\"requests.target\":\"2\"")), state::toString);

        // EnforceOrder's state is restored from DynamoDB, so the order already served is refused
        final StatelessNiFiFunctionHandler restarted = coldStart();
        assertThrows(IOException.class, () -> call(restarted, "1 again"));
        // Order 2 is the restored target, so it passes where order 1 was refused.
        assertEquals("Hello, 2 world", call(restarted, "2 world"));
    }

    @Test
    void functionCalledDirectlyGivesTheResultAndItsOutputFlowFile() throws Exception {
        // Supplies the bundle coordinates that enableAwsSecretsManager writes, such as the
        // nifi-aws-nar version checked below.
        final PropertiesReader reader = new PropertiesReader("pom.properties");
        // No resource or extension source is set, so construction downloads nothing; the config
        // action adds the Secrets Manager providers to the flow properties.
        final StatelessNiFiFunction function = new StandardStatelessNiFiFunction("direct", "1", new StatelessFunctionConfiguration.Builder()
                .flowDefinitionConfigAction(properties -> StatelessNiFiFunctionHandler.enableAwsSecretsManager(properties, System.getenv(), reader))
                .defaultExtensionDirectory(new File(StatelessNiFiFunction.TEMP_DIR, "extensions"))
                .stateProviderType(DynamoDBStatelessNiFiStateProvider.class.getName())
                .build());

        // The "direct" identifier keeps this flow's state apart from the handler test's, which
        // lives under the ARN.
        final TriggerResult result = function.trigger("direct", new ByteArrayInputStream("1 direct".getBytes(StandardCharsets.UTF_8)), Map.of("caller", "test"));
        assertTrue(result.isSuccessful());
        final FlowFile output = function.getOutputFlowfile(result);
        assertEquals("Hello, 1 direct", new String(result.readContentAsByteArray(output), StandardCharsets.UTF_8));
        // Attributes passed to trigger reach the output FlowFile.
        assertEquals("test", output.getAttribute("caller"));
        // Acknowledged only after its content has been read, as the stream variant of trigger also
        // does.
        result.acknowledge();

        // After clean-up the next call makes a new dataflow, which starts from the stored state
        function.cleanUp();
        // Order 2 is accepted by the new dataflow, which shows that the state saved after the
        // successful order 1 run carried over.
        final TriggerResult next = function.trigger("direct", new ByteArrayInputStream("2 direct".getBytes(StandardCharsets.UTF_8)), Map.of());
        assertEquals("Hello, 2 direct", new String(next.readContentAsByteArray(function.getOutputFlowfile(next)), StandardCharsets.UTF_8));
        function.cleanUp();
    }

    @Test
    void oneSecretsManagerProviderPerSecretListingAllItsContexts() throws IOException {
        final Map<String, String> properties = new TreeMap<>();
        final Map<String, String> environment = new HashMap<>();
        // Contexts map to comma-separated secret names, trimmed of spaces: orders uses shared and
        // orders-secret, billing uses shared.
        environment.put("PARAM_CONTEXT_orders", "shared , orders-secret");
        environment.put("PARAM_CONTEXT_billing", "shared");
        // A context with an empty name, which must add nothing, and a variable without the prefix,
        // which must be ignored.
        environment.put("PARAM_CONTEXT_", "skipped-secret");
        environment.put("OTHER", "not-a-secret");
        StatelessNiFiFunctionHandler.enableAwsSecretsManager(properties, environment, new PropertiesReader("pom.properties"));

        final Map<String, String> providers = new TreeMap<>();
        // Maps each provider's name to its key prefix, e.g. PREFIX + "0.name" gives PREFIX + "0.",
        // so the lookups below do not depend on which index each secret got.
        properties.forEach((name, value) -> {
            if (name.endsWith(".name")) {
                providers.put(value, name.substring(0, name.length() - "name".length()));
            }
        });
        assertEquals(2, providers.size());
        final String shared = providers.get("AWS Secrets Manager Parameter Value Provider [shared]");
        final String orders = providers.get("AWS Secrets Manager Parameter Value Provider [orders-secret]");
        // One provider serves the shared secret to both contexts, with one property per context.
        assertEquals("shared", properties.get(shared + "properties.orders"));
        assertEquals("shared", properties.get(shared + "properties.billing"));
        assertEquals("orders-secret", properties.get(orders + "properties.orders"));
        assertEquals("org.apache.nifi:nifi-aws-nar:1.18.0", properties.get(orders + "bundle"));
        assertEquals("org.apache.nifi.stateless.parameter.AwsSecretsManagerParameterValueProvider", properties.get(orders + "type"));
        // name, bundle and type of each provider and the three context mappings; the blank default context adds nothing
        assertEquals(2 * 3 + 3, properties.size());
    }

    @Test
    void withoutMappingsOneDefaultProviderIsRegistered() throws IOException {
        final Map<String, String> properties = new TreeMap<>();
        StatelessNiFiFunctionHandler.enableAwsSecretsManager(properties, Map.of(), new PropertiesReader("pom.properties"));

        // Exactly three keys for index 0, and no context mapping.
        assertEquals(Map.of(
                PREFIX + "0.name", "AWS Secrets Manager Parameter Value Provider [Default]",
                PREFIX + "0.bundle", "org.apache.nifi:nifi-aws-nar:1.18.0",
                PREFIX + "0.type", "org.apache.nifi.stateless.parameter.AwsSecretsManagerParameterValueProvider"), properties);
    }
}
