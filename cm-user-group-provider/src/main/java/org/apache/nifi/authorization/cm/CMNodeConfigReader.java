package org.apache.nifi.authorization.cm;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Reads the node host names of a nodes properties file: each property's value is one host name.
 */
public class CMNodeConfigReader {

    /**
     * Values are trimmed and blank ones skipped; a null path gives an empty set.
     */
    public Set<String> getNodes(Path nodesPropertiesPath) throws IOException {
        if (nodesPropertiesPath == null) {
            return Collections.emptySet();
        }

        final Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(nodesPropertiesPath)) {
            properties.load(reader);
        }

        final Set<String> nodes = new HashSet<>();
        for (String name : properties.stringPropertyNames()) {
            final String host = properties.getProperty(name).trim();
            if (!host.isEmpty()) {
                nodes.add(host);
            }
        }
        return nodes;
    }
}
