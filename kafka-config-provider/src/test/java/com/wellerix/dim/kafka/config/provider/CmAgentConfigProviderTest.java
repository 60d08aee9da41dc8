/*
 * Runs the provider through Kafka's AbstractConfig, which resolves ${cm:...} references when it is
 * built, and checks the environment lookup, the keytab path and a key left unresolved.
 */
package com.wellerix.dim.kafka.config.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;
import java.util.Map;

import org.apache.kafka.common.config.AbstractConfig;
import org.apache.kafka.common.config.ConfigDef;
import org.junit.jupiter.api.Test;

class CmAgentConfigProviderTest {

    @Test
    void kafkaResolvesEnvironmentValuesAndTheKeytabPath() {
        // With HOME given through the param entry, the keytab reference resolves to kafka.keytab
        // under HOME, whatever path the reference names.
        final Map<String, Object> originals = new AbstractConfig(new ConfigDef(), Map.of(
                "config.providers", "cm",
                "config.providers.cm.class", CmAgentConfigProvider.class.getName(),
                "config.providers.cm.param.conf.dir.variable.name", "HOME",
                "user.path", "${cm:ENV:PATH}",
                "sasl.kerberos.keytab", "${cm:/any/path:keytab}",
                "other", "${cm:/any/path:principal}")).originals();

        assertEquals(System.getenv("PATH"), originals.get("user.path"));
        assertEquals(Paths.get(System.getenv("HOME"), "kafka.keytab").toAbsolutePath().toString(), originals.get("sasl.kerberos.keytab"));
        // The principal reference is expected to stay as its literal text.
        assertEquals("${cm:/any/path:principal}", originals.get("other"));
    }
}
