package com.wellerix.naaf.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;

/**
 * Copies the files of a storage directory into a local directory.
 */
public abstract class AbstractResourceDownloader {

    public abstract void download(String sourceDirectory, File downloadDirectory);

    /**
     * The part of the value after the first occurrence of the separator; empty when it has none.
     */
    protected String substringAfter(final String value, final String separator) {
        return StringUtils.substringAfter(value, separator);
    }

    /**
     * The path of a file inside the download directory, its parent directories made; null when the
     * name is a directory (empty or ending in "/").
     */
    protected Path getDownloadPath(final String fileName, final File downloadDirectory) {
        if (fileName.isEmpty() || fileName.endsWith("/")) {
            return null;
        }

        final Path path = downloadDirectory.toPath().resolve(fileName);
        try {
            Files.createDirectories(path.getParent());
        } catch (final IOException e) {
            throw new UncheckedIOException("Could not create the directory of " + path, e);
        }
        return path;
    }
}
