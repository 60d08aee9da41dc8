package com.wellerix.naaf.examples;

import com.wellerix.dim.kafka.config.provider.CmAgentConfigProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.apache.kafka.common.config.AbstractConfig;
import org.apache.kafka.common.config.ConfigDef;

/**
 * Start of CmAgentConfigProvider, doing a Kafka client's part: a client config that names the provider
 * "cm" under config.providers, with the key=value arguments (such as user=${cm:ENV:USER} or
 * sasl.kerberos.keytab=${cm:conf:keytab}) resolved by Kafka's own config classes.
 */
public class KafkaConfigProviderExample {

    public static void main(final String[] args) {
        final Map<String, Object> properties = new HashMap<>();
        properties.put("config.providers", "cm");
        properties.put("config.providers.cm.class", CmAgentConfigProvider.class.getName());
        final Map<String, String> given = new TreeMap<>();
        for (final String arg : args) {
            final String[] keyValue = arg.split("=", 2);
            given.put(keyValue[0], keyValue[1]);
        }
        properties.putAll(given);

        final Map<String, Object> resolved = new AbstractConfig(new ConfigDef(), properties).originals();
        given.forEach((key, value) -> System.out.println(key + " = " + value + " -> " + resolved.get(key)));
    }
}
