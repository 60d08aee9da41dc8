/*
 * Copies the objects under an S3 prefix into a local directory, taking the bucket from the
 * STORAGE_BUCKET environment variable. The source directory gets a trailing slash to form the
 * prefix. The code pages through the ListObjects results using markers. For each key it strips the
 * prefix and passes the rest to the inherited getDownloadPath, which may return null to skip that
 * object. Each kept object is streamed to its path with Files.copy.
 */
package com.wellerix.naaf.aws.lambda.resources;

import com.wellerix.naaf.resources.AbstractResourceDownloader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;
import software.amazon.awssdk.core.ResponseInputStream;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.GetObjectRequest;
import software.amazon.awssdk.services.s3.model.GetObjectResponse;
import software.amazon.awssdk.services.s3.model.ListObjectsRequest;
import software.amazon.awssdk.services.s3.model.ListObjectsResponse;
import software.amazon.awssdk.services.s3.model.S3Object;

public class AwsS3ResourceDownloader extends AbstractResourceDownloader {

    private static final Logger logger = LoggerFactory.getLogger(AwsS3ResourceDownloader.class);
    private static final String STORAGE_BUCKET_ENV_VAR = "STORAGE_BUCKET";


    @Override
    public void download(final String sourceDirectory, final File downloadDirectory) {
        final String bucketName = System.getenv(STORAGE_BUCKET_ENV_VAR);
        // The trailing slash keeps sibling names out of the listing. For example "flows" becomes
        // "flows/", so "flows-old/x" is not listed and "flows/x" maps to "x".
        final String bucketPrefix = sourceDirectory.endsWith("/") ? sourceDirectory : sourceDirectory + "/";

        // A new client is built for each call and closed by try-with-resources when the download
        // ends or fails.
        try (final S3Client s3 = S3Client.builder()
            .credentialsProvider(DefaultCredentialsProvider.builder().build())
            .build()) {

            ListObjectsRequest listObjectsRequest = ListObjectsRequest.builder()
                .bucket(bucketName)
                .prefix(bucketPrefix)
                .build();
            ListObjectsResponse response = s3.listObjects(listObjectsRequest);

            int downloadCount = 0;
            List<S3Object> objects = response.contents();
            boolean isTruncated;
            do {
                // Read per page, so a last page with no contents ends the loop.
                isTruncated = response.isTruncated();
                for (final S3Object object : objects) {
                    final String key = object.key();
                    final Long size = object.size();

                    // Where the file lands is decided by the key's path within the prefix; a null
                    // download path means the object is not copied.
                    final String filenameWithinSourceDir = substringAfter(key, bucketPrefix);
                    final Path filePath = getDownloadPath(filenameWithinSourceDir, downloadDirectory);
                    if (filePath == null) {
                        continue;
                    }

                    logger.info("Downloading {} to {}", key, filePath);

                    final GetObjectRequest getObjectRequest = GetObjectRequest.builder()
                        .bucket(bucketName)
                        .key(key)
                        .build();

                    try (final ResponseInputStream<GetObjectResponse> responseInputStream = s3.getObject(getObjectRequest)) {
                        // Files.copy without options throws FileAlreadyExistsException, an
                        // IOException, if the target already exists. That reaches the catch below.
                        Files.copy(responseInputStream, filePath);
                    } catch (final IOException ioe) {
                        logger.error("Failed to download {}", key, ioe);
                        // One failed object aborts the whole download, and files copied before it
                        // stay on disk.
                        throw new RuntimeException(String.format("Failed to download %s to %s", key, filePath));
                    }

                    logger.debug("Downloaded {} ({} bytes)", filePath, size);
                    downloadCount++;
                }

                if (isTruncated) {
                    String nextMarker = response.nextMarker();
                    // Without a delimiter S3 omits NextMarker; continue after the last key of this page
                    if (nextMarker == null && !objects.isEmpty()) {
                        nextMarker = objects.get(objects.size() - 1).key();
                    }

                    // The prefix is repeated with the marker so later pages stay inside the same
                    // source directory.
                    listObjectsRequest = ListObjectsRequest.builder()
                        .bucket(bucketName)
                        .prefix(bucketPrefix)
                        .marker(nextMarker)
                        .build();

                    response = s3.listObjects(listObjectsRequest);
                    objects = response.contents();
                }
            } while (isTruncated);

            // The count covers only objects actually copied, so a prefix whose objects were all
            // skipped also logs here.
            if (downloadCount == 0) {
                logger.debug("Found no objects in {}/{}", bucketName, bucketPrefix);
            }
        }
    }

}
