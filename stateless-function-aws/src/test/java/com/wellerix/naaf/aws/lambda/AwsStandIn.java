/*
 * Starts an AwsStandInServer for tests on the port of AWS_ENDPOINT_URL, over the given data
 * folder, with the DF_ACCESS_KEY variable and the dataflow.public.key system property.
 */
package com.wellerix.naaf.aws.lambda;

import com.wellerix.naaf.stubs.AwsStandInServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;

/**
 * Starts the stand-in server where the build's AWS_ENDPOINT_URL points.
 */
public final class AwsStandIn {

    private AwsStandIn() {
    }

    /**
     * Returns the server already started; the caller must stop it.
     */
    public static AwsStandInServer start(final Path dataFolder) throws IOException {
        final AwsStandInServer server = new AwsStandInServer(URI.create(System.getenv("AWS_ENDPOINT_URL")).getPort(), dataFolder,
                System.getenv("DF_ACCESS_KEY"), System.getProperty("dataflow.public.key"));
        server.start();
        return server;
    }
}
