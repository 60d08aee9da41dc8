package com.wellerix.naaf.examples;

import com.amazonaws.services.lambda.runtime.Context;
import com.wellerix.naaf.aws.lambda.StatelessNiFiFunctionHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

/**
 * Start of the serverless function, doing the AWS Lambda runtime's part: the handler is built as the
 * runtime builds it (no-argument constructor, configured by environment variables) and called once
 * with the bytes of the file given as argument, or of standard input, and a context naming the
 * invoked function ARN and a request id; the response is printed.
 */
public class LambdaFunctionExample {

    public static void main(final String[] args) throws Exception {
        final byte[] request = args.length > 0 ? Files.readAllBytes(Paths.get(args[0])) : System.in.readAllBytes();
        final String functionName = System.getenv().getOrDefault("AWS_LAMBDA_FUNCTION_NAME", "stateless-nifi");
        final String invokedFunctionArn = "arn:aws:lambda:" + System.getenv("AWS_REGION") + ":000000000000:function:" + functionName;
        final String requestId = UUID.randomUUID().toString();

        // The runtime's context; only the values the handler reads are given
        final Context context = (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                (proxy, method, methodArgs) -> {
                    switch (method.getName()) {
                        case "getInvokedFunctionArn":
                            return invokedFunctionArn;
                        case "getAwsRequestId":
                            return requestId;
                        case "getFunctionName":
                            return functionName;
                        case "getMemoryLimitInMB":
                            return 1024;
                        case "getRemainingTimeInMillis":
                            return 900_000;
                        default:
                            return null;
                    }
                });

        // The engine's threads outlive the call, so the runtime's exit ends them
        try {
            final StatelessNiFiFunctionHandler handler = new StatelessNiFiFunctionHandler();
            final ByteArrayOutputStream response = new ByteArrayOutputStream();
            handler.handleRequest(new ByteArrayInputStream(request), response, context);
            System.out.println(response.toString(StandardCharsets.UTF_8));
        } catch (final Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }
}
