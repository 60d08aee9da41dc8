/*
 * Loads one class-path properties resource at construction and answers lookups from it; a missing
 * resource makes the constructor throw IOException rather than leaving an empty set.
 */
package com.wellerix.naaf.aws.lambda;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties resource from the class path.
 */
public class PropertiesReader {

    private final Properties properties = new Properties();

    public PropertiesReader(final String resourceName) throws IOException {
        try (InputStream in = PropertiesReader.class.getClassLoader().getResourceAsStream(resourceName)) {
            if (in == null) {
                throw new IOException("Resource " + resourceName + " not found on the class path");
            }
            properties.load(in);
        }
    }

    public String getProperty(final String name) {
        // Null when the resource defines no such key.
        return properties.getProperty(name);
    }
}
