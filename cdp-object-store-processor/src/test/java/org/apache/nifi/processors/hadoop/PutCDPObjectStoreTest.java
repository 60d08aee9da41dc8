/*
 * Runs PutCDPObjectStore through the nifi-mock TestRunner against a temporary directory. setUp
 * points the configuration resources at an HDFS host that cannot be reached. It also sets Storage
 * Location to the temporary directory's file URI, so a test can only write locally if that
 * location replaces fs.defaultFS. The tests check the written files, the routing to success or
 * failure, and the Hadoop configuration and file system the processor holds after running.
 */
package org.apache.nifi.processors.hadoop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.nifi.util.TestRunner;
import org.apache.nifi.util.TestRunners;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PutCDPObjectStoreTest {

    @TempDir
    Path dir;

    private final PutCDPObjectStore processor = new PutCDPObjectStore();
    private TestRunner runner;

    @BeforeEach
    void setUp() throws Exception {
        // The configuration resources name an unreachable HDFS; only Storage Location makes writes local
        final Path coreSite = Files.writeString(dir.resolve("core-site.xml"), "<configuration><property><name>fs.defaultFS</name>"
                + "<value>hdfs://namenode.invalid:8020</value></property></configuration>");
        runner = TestRunners.newTestRunner(processor);
        runner.setProperty(PutCDPObjectStore.DIRECTORY, dir.resolve("out").toString());
        runner.setProperty(PutCDPObjectStore.HADOOP_CONFIGURATION_RESOURCES, coreSite.toString());
        runner.setProperty(PutCDPObjectStore.STORAGE_LOCATION, dir.toUri().toString());
    }

    /**
     * Each enqueued flowfile carries only a filename attribute, which the tests expect to become
     * the file's name under the out directory.
     */
    private void put(final String filename, final String content) {
        runner.enqueue(content, Map.of("filename", filename));
    }

    @Test
    void writesFlowFilesUnderTheStorageLocation() throws Exception {
        put("a.txt", "first");
        put("b.txt", "second");
        // Two iterations, one for each queued flowfile. With false the processor is not stopped at
        // the end, so the configuration and file system asserted below are still the ones it ran
        // with.
        runner.run(2, false);

        runner.assertAllFlowFilesTransferred("success", 2);
        assertEquals("first", Files.readString(dir.resolve("out/a.txt")));
        assertEquals("second", Files.readString(dir.resolve("out/b.txt")));
        assertEquals("a.txt", runner.getFlowFilesForRelationship("success").get(0).getAttribute("filename"));
        assertEquals(dir.toUri().toString(), processor.getConfiguration().get("fs.defaultFS"));
        assertEquals("file", processor.getFileSystem().getUri().getScheme());
    }

    @Test
    void storageLocationExpressionIsEvaluated() throws Exception {
        // The property is given as an expression over a registered variable; the assert shows that
        // the evaluated URI reaches fs.defaultFS, not the literal ${storage.location}.
        runner.setVariable("storage.location", dir.toUri().toString());
        runner.setProperty(PutCDPObjectStore.STORAGE_LOCATION, "${storage.location}");
        put("a.txt", "first");
        runner.run(1, false);

        runner.assertAllFlowFilesTransferred("success", 1);
        assertEquals(dir.toUri().toString(), processor.getConfiguration().get("fs.defaultFS"));
    }

    @Test
    void conflictResolutionFailsOrReplaces() throws Exception {
        Files.createDirectories(dir.resolve("out"));
        Files.writeString(dir.resolve("out/a.txt"), "old");
        put("a.txt", "new");
        // No conflict resolution is set here, and out/a.txt already exists, so the flowfile goes
        // to failure and the old content stays.
        runner.run();
        runner.assertAllFlowFilesTransferred("failure", 1);
        assertEquals("old", Files.readString(dir.resolve("out/a.txt")));

        // Forgets the transfers of the first run, so the next assert counts only the second
        // flowfile.
        runner.clearTransferState();
        runner.setProperty(PutCDPObjectStore.CONFLICT_RESOLUTION, "replace");
        put("a.txt", "new");
        runner.run();
        runner.assertAllFlowFilesTransferred("success", 1);
        assertEquals("new", Files.readString(dir.resolve("out/a.txt")));
    }

    @Test
    void dynamicPropertiesReachTheConfigurationButNeverFsDefaultFS() {
        runner.setProperty("io.file.buffer.size", "8192");
        // A dynamic fs.defaultFS is set next to an ordinary Hadoop key; the asserts expect
        // io.file.buffer.size in the configuration and this fs.defaultFS left out.
        runner.setProperty("fs.defaultFS", "hdfs://elsewhere.invalid:8020");
        runner.removeProperty(PutCDPObjectStore.STORAGE_LOCATION);
        runner.setProperty(PutCDPObjectStore.HADOOP_CONFIGURATION_RESOURCES, write("core-site-local.xml",
                "<configuration><property><name>fs.defaultFS</name><value>file:///</value></property></configuration>"));
        put("a.txt", "content");
        runner.run(1, false);

        runner.assertAllFlowFilesTransferred("success", 1);
        assertEquals("8192", processor.getConfiguration().get("io.file.buffer.size"));
        assertEquals("file:///", processor.getConfiguration().get("fs.defaultFS"));
    }

    /**
     * Wraps the checked exception of Files.writeString, so the helper can be called inline as a
     * property-value argument.
     */
    private String write(final String name, final String content) {
        try {
            return Files.writeString(dir.resolve(name), content).toString();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
