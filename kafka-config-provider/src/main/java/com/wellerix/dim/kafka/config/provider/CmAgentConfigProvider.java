/*
 * Kafka config provider that answers lookups two ways: for the path "ENV" (any case), each
 * requested key maps to the environment variable of that name; for any other path, only the key
 * "keytab" resolves, to "kafka.keytab" inside a directory read from an environment variable.
 * configure must run before a non-ENV get, since it sets that directory.
 */
package com.wellerix.dim.kafka.config.provider;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.kafka.common.config.ConfigData;
import org.apache.kafka.common.config.provider.ConfigProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Config provider that resolves environment variables for the "ENV" path,
 * and otherwise provides the absolute path of the keytab file located in the
 * directory named by the configured environment variable.
 */
public class CmAgentConfigProvider implements ConfigProvider {
  private static final Logger LOG = LoggerFactory.getLogger(CmAgentConfigProvider.class);

  private static final String CONF_DIR_VARIABLE_NAME_PARAM = "conf.dir.variable.name";
  private static final String CONF_DIR_VARIABLE_NAME_DEFAULT = "CONF_DIR";

  private static final String KEYTAB_CONFIG = "keytab";

  /**
   * Null until configure runs, or if the named variable is unset.
   */
  private String confDirPath;

  @Override
  public ConfigData get(String path) {
    return null;
  }

  @Override
  public ConfigData get(String path, Set<String> keys) {
    Map<String, String> data = new HashMap<>();
    if ("ENV".equalsIgnoreCase(path)) {
      for (String key: keys) {
        // Unset variables map to null.
        data.put(key, System.getenv(key));
      }
    } else {
      for (String key : keys) {
        if (KEYTAB_CONFIG.equals(key)) {
          // For example, a directory of "conf" becomes "<working dir>/conf/kafka.keytab".
          data.put(key, Paths.get(confDirPath, "kafka.keytab").toAbsolutePath().toString());
        } else {
          // Unknown keys are logged and left out of the result.
          LOG.warn("unrecognizable key {}", key);
        }
      }
    }
    return new ConfigData(data);
  }

  @Override
  public void close() {

  }

  @Override
  public void configure(Map<String, ?> configs) {
    String confDirPathEnvVarName = CONF_DIR_VARIABLE_NAME_DEFAULT;
    if (configs.containsKey(CONF_DIR_VARIABLE_NAME_PARAM)) {
      confDirPathEnvVarName = (String) configs.get(CONF_DIR_VARIABLE_NAME_PARAM);
    }
    // By default this reads the CONF_DIR variable.
    confDirPath = System.getenv(confDirPathEnvVarName);
  }
}
