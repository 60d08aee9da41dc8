/*
 * Checks that AwsS3ResourceDownloader.download copies every object under a key prefix, in the
 * bucket named by STORAGE_BUCKET, into a local folder with the prefix cut away. It must follow
 * list pagination, skip folder keys and skip keys whose text only starts with the prefix.
 */
package com.wellerix.naaf.aws.lambda.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wellerix.naaf.aws.lambda.AwsStandIn;
import com.wellerix.naaf.stubs.AwsStandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AwsS3ResourceDownloaderTest {

    @TempDir
    Path dataFolder;

    @TempDir
    Path downloads;

    @Test
    void downloadsEveryObjectUnderThePrefixAcrossListPagesSkippingFolderKeys() throws Exception {
        // More keys than one list page holds, a nested key, an empty folder key and a key beside the prefix
        final Path source = Files.createDirectories(dataFolder.resolve(System.getenv("STORAGE_BUCKET")).resolve("pages"));
        // 1001 files is one more than the 1000 keys a single S3 list page returns at most, so a
        // second page must be read.
        for (int i = 0; i < 1001; i++) {
            Files.writeString(source.resolve(String.format("file-%04d.txt", i)), "content " + i);
        }
        Files.writeString(Files.createDirectories(source.resolve("nested")).resolve("deep.txt"), "deep");
        Files.createDirectories(source.resolve("empty-folder"));
        // pages2 starts with the text "pages" but is another folder, so its file must not be
        // downloaded.
        Files.writeString(Files.createDirectories(dataFolder.resolve(System.getenv("STORAGE_BUCKET")).resolve("pages2")).resolve("other.txt"), "other");

        final AwsStandInServer server = AwsStandIn.start(dataFolder);
        try {
            new AwsS3ResourceDownloader().download("pages", downloads.toFile());
        } finally {
            // Stopping in finally frees the server's port even when the download throws.
            server.stop();
        }

        try (Stream<Path> files = Files.walk(downloads)) {
            // 1001 numbered files plus nested/deep.txt; other.txt and the empty folder add none.
            assertEquals(1002, files.filter(Files::isRegularFile).count());
        }
        // In key order file-1000 comes after the other 1000 numbered files, so only a later page
        // can deliver it.
        assertEquals("content 1000", Files.readString(downloads.resolve("file-1000.txt")));
        // The prefix is cut from each key, so pages/nested/deep.txt lands at nested/deep.txt.
        assertEquals("deep", Files.readString(downloads.resolve("nested/deep.txt")));
        assertTrue(Files.notExists(downloads.resolve("empty-folder")));
    }
}
