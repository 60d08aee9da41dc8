package com.wellerix.naaf.examples;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.apache.nifi.processors.hadoop.PutCDPObjectStore;
import org.apache.nifi.util.MockFlowFile;
import org.apache.nifi.util.TestRunner;
import org.apache.nifi.util.TestRunners;

/**
 * Start of PutCDPObjectStore, doing NiFi's part with nifi-mock: the processor writes the files given
 * as arguments under the Directory "landing" of the Storage Location given first (a file:// folder),
 * with the example's core-site.xml as Configuration Resources and one dynamic Hadoop property.
 */
public class PutCDPObjectStoreExample {

    public static void main(final String[] args) throws Exception {
        final Path storage = Paths.get(args[0]).toAbsolutePath();
        final TestRunner runner = TestRunners.newTestRunner(PutCDPObjectStore.class);
        runner.setProperty(PutCDPObjectStore.DIRECTORY, storage.resolve("landing").toString());
        runner.setProperty(PutCDPObjectStore.STORAGE_LOCATION, storage.toUri().toString());
        runner.setProperty(PutCDPObjectStore.HADOOP_CONFIGURATION_RESOURCES, "examples/data/core-site.xml");
        runner.setProperty("io.file.buffer.size", "8192");

        for (int i = 1; i < args.length; i++) {
            final Path file = Paths.get(args[i]);
            runner.enqueue(Files.readAllBytes(file), Map.of("filename", file.getFileName().toString()));
        }
        runner.run(args.length - 1);

        for (final MockFlowFile flowFile : runner.getFlowFilesForRelationship("success")) {
            System.out.println("wrote " + flowFile.getAttribute("absolute.hdfs.path") + "/" + flowFile.getAttribute("filename"));
        }
        for (final MockFlowFile flowFile : runner.getFlowFilesForRelationship("failure")) {
            System.out.println("failed " + flowFile.getAttribute("filename"));
        }
    }
}
