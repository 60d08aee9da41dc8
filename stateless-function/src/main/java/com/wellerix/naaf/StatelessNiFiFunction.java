/*
 * Declares the contract for running a stateless NiFi flow, together with shared configuration
 * names and the temp directory the rest of the code builds on. A caller triggers a flow by
 * identifier with input content and attributes. It either gets a TriggerResult back, from which
 * getOutputFlowfile extracts the output FlowFile, or has the output written straight to a stream.
 * The Lambda handler uses the stream variant on each request and calls cleanUp from its finalizer.
 */
package com.wellerix.naaf;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.nifi.flowfile.FlowFile;
import org.apache.nifi.stateless.flow.TriggerResult;

public interface StatelessNiFiFunction {

    /**
     * Resolved once, from the java.io.tmpdir system property, when the interface is initialized;
     * the Lambda handler places its resources and extensions directories under it.
     */
    public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir"));

    public static final String INPUT_PORT_NAME_VAR = "INPUT_PORT";
    public static final String OUTPUT_PORT_NAME_VAR = "OUTPUT_PORT";
    public static final String FAILURE_PORTS_VAR = "FAILURE_PORTS";
    public static final String DFX_BASE_URL_VAR = "DF_SERVICE_URL";
    public static final String FLOW_VERSION_CRN_VAR = "FLOW_CRN";
    public static final String PRIVATE_KEY_VAR = "DF_PRIVATE_KEY";
    public static final String ACCESS_KEY_VAR = "DF_ACCESS_KEY";
    public static final String SENSITIVE_PROPS_VAR = "SENSITIVE_PROPS_KEY";
    public static final String NEXUS_BASE_URL_VAR = "NEXUS_URL";
    /**
     * The handler reads environment variables named with this prefix plus a parameter context
     * name, whose value is a comma-separated list of secret names; for example
     * PARAM_CONTEXT_Orders=a, b maps secrets a and b to the context Orders.
     */
    public static final String PARAM_CONTEXT_MAPPING_PREFIX = "PARAM_CONTEXT_";
    /**
     * The handler reads this environment variable and, when it is not blank, passes it as each
     * Secrets Manager provider's default-secret-name.
     */
    public static final String DEFAULT_PARAMETER_CONTEXT_VAR = "DEFAULT_PARAM_CONTEXT";
    public static final String CONTENT_REPO_LOCATION_VAR = "CONTENT_REPO";
    public static final String DISABLE_STATE_PROVIDER = "DISABLE_STATE_PROVIDER";
    public static final String EXTENSIONS_DOWNLOAD_DIR = "EXTENSIONS_DOWNLOAD_DIR";
    public static final String WORKING_DIR = "WORKING_DIR";
    // Prefix to allow for extra Extension source directories. Full property name would end with an index (e.g "EXTENSIONS_DIR_0")
    public static final String EXTENSIONS_DIR_PREFIX = "EXTENSIONS_DIR_";
    public static final String KRB5_CONF_FILE = "KRB5_FILE";
    public static final String PROCESSOR_START_TIMEOUT = "PROCESSOR_START_TIMEOUT";
    public static final String COMPONENT_ENABLE_TIMEOUT = "COMPONENT_ENABLE_TIMEOUT";

    public static final String DEFAULT_KRB5_CONF_FILE = "/etc/krb5.conf";
    public static final String FLOW_URL_OVERRIDE = "FLOW_URL_OVERRIDE";

    /**
     * The Lambda handler puts this key into every attribute map it builds, with the value "AWS".
     */
    public static final String CLOUD_PROVIDER_ATTRIBUTE = "cloud.provider";

    TriggerResult trigger(String flowIdentifier, InputStream flowFileContents, Map<String, String> attributes);
    /**
     * Variant used by the Lambda handler, which passes the invoked function ARN as the flow
     * identifier and the response stream as the output.
     */
    void trigger(String flowIdentifier, InputStream flowFileContents, Map<String, String> attributes, OutputStream flowFileOutputStream) throws IOException;

    FlowFile getOutputFlowfile(TriggerResult result);

    void cleanUp();
}
