/*
 * Serves as the AWS Lambda stream entry point that runs a stateless NiFi flow for each invocation.
 * The constructor reads Lambda and storage environment variables and makes sure a resources
 * directory exists under the temp directory. It then builds one StandardStatelessNiFiFunction,
 * which every handleRequest call on this handler reuses. The configuration it builds includes a
 * hook that adds AWS Secrets Manager parameter provider properties, one per distinct secret named
 * in PARAM_CONTEXT_ variables. Each request passes its input and output streams straight through,
 * along with attributes copied from the Lambda Context.
 */
package com.wellerix.naaf.aws.lambda;

import com.amazonaws.services.lambda.runtime.Client;
import com.amazonaws.services.lambda.runtime.ClientContext;
import com.amazonaws.services.lambda.runtime.Context;
import com.amazonaws.services.lambda.runtime.RequestStreamHandler;
import org.apache.commons.lang3.StringUtils;
import com.wellerix.naaf.StandardStatelessNiFiFunction;
import com.wellerix.naaf.StatelessFunctionConfiguration;
import com.wellerix.naaf.StatelessNiFiFunction;
import com.wellerix.naaf.metering.CloudPlatform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatelessNiFiFunctionHandler implements RequestStreamHandler {
    private static final Logger logger = LoggerFactory.getLogger(StatelessNiFiFunctionHandler.class);

    // AWS Environment Variable names
    private static final String FUNCTION_NAME_ENV_VAR = "AWS_LAMBDA_FUNCTION_NAME";
    private static final String FUNCTION_VERSION_ENV_VAR = "AWS_LAMBDA_FUNCTION_VERSION";
    private static final String STORAGE_EXTENSIONS_DIRECTORY_ENV_VAR = "STORAGE_EXTENSIONS_DIRECTORY";
    private static final String STORAGE_RESOURCES_DIRECTORY_ENV_VAR = "STORAGE_RESOURCES_DIRECTORY";
    /**
     * Only the presence of this variable is checked here; when it is set, the bucket directory
     * names below are resolved, and otherwise both stay null.
     */
    private static final String STORAGE_BUCKET_ENV_VAR = "STORAGE_BUCKET";
    private static final String AWS_REGION_ENV_VAR = "AWS_REGION";

    // Default storage directories
    private static final String DEFAULT_STORAGE_EXTENSIONS_DIRECTORY = "extensions";
    private static final String DEFAULT_STORAGE_RESOURCES_DIRECTORY = "resources";

    /**
     * Created by the constructor if missing, because the temp directory may not already contain
     * it.
     */
    private static final File RESOURCES_DIRECTORY = new File(StatelessNiFiFunction.TEMP_DIR, "resources");
    private static final File DEFAULT_EXTENSION_DIRECTORY = new File(StatelessNiFiFunction.TEMP_DIR, "extensions");
    /**
     * %d takes a sequential provider index, so the first prefix is
     * "nifi.stateless.parameter.provider.AWSSecretsManager-0."; the trailing dot lets property
     * names be appended directly.
     */
    private static final String AWS_SECRETS_MANAGER_PROPERTY_PREFIX = "nifi.stateless.parameter.provider.AWSSecretsManager-%d.";
    private static final String RESOURCE_DOWNLOADER_TYPE = "com.wellerix.naaf.aws.lambda.resources.AwsS3ResourceDownloader";
    private static final String STATE_PROVIDER_TYPE = "com.wellerix.naaf.aws.lambda.DynamoDBStatelessNiFiStateProvider";

    /**
     * Prefix for Lambda context attributes, for example aws.lambda.context.awsRequestId.
     */
    private static final String ATTRIBUTE_PREFIX = "aws.lambda.context.";
    private static final String AWS_CLOUD_PROVIDER = "AWS";

    // Resource files for properties
    private static final String POM_PROPERTIES = "pom.properties";

    // Property names
    private static final String NIFI_VERSION = "nifi.version";

    /**
     * Built once in the constructor and shared by every handleRequest call on this handler
     * instance.
     */
    private final StatelessNiFiFunction statelessNiFiFunction;
    private final PropertiesReader propertiesReader;

    public StatelessNiFiFunctionHandler() throws IOException {
        final String functionName = System.getenv(FUNCTION_NAME_ENV_VAR);
        final String functionVersion = System.getenv(FUNCTION_VERSION_ENV_VAR);

        // Backed by Temp, so make sure it exists as required
        if (!RESOURCES_DIRECTORY.exists() && !RESOURCES_DIRECTORY.mkdirs()) {
            throw new IOException("Resources directory " + RESOURCES_DIRECTORY.getAbsolutePath() + " does not exist and cannot be created");
        }

        String resourcesBucketDirectory = null;
        String extensionsBucketDirectory = null;

        // Try to retrieve the Bucket pointing to the S3 storage. If not null, then retrieve the other related information
        final String storageBucket = System.getenv(STORAGE_BUCKET_ENV_VAR);
        if (storageBucket != null) {
            // Falls back to "resources" and "extensions" when the directory variables are unset,
            // but only if a bucket is configured.
            resourcesBucketDirectory = Optional.ofNullable(System.getenv(STORAGE_RESOURCES_DIRECTORY_ENV_VAR)).orElse(DEFAULT_STORAGE_RESOURCES_DIRECTORY);
            extensionsBucketDirectory = Optional.ofNullable(System.getenv(STORAGE_EXTENSIONS_DIRECTORY_ENV_VAR)).orElse(DEFAULT_STORAGE_EXTENSIONS_DIRECTORY);
        }

        final StatelessFunctionConfiguration configurationActions = new StatelessFunctionConfiguration.Builder()
                .region(System.getenv(AWS_REGION_ENV_VAR))
                .cloudPlatform(CloudPlatform.AWS_LAMBDA)
                .flowDefinitionConfigAction(this::enableAwsSecretsManager)
                .resourcesDirectory(RESOURCES_DIRECTORY)
                .resourcesSourceDirectory(resourcesBucketDirectory)
                .extensionsSourceDirectory(extensionsBucketDirectory)
                .defaultExtensionDirectory(DEFAULT_EXTENSION_DIRECTORY)
                .resourceDownloaderType(RESOURCE_DOWNLOADER_TYPE)
                .stateProviderType(STATE_PROVIDER_TYPE)
                .systemClassLoader(this.getClass().getClassLoader())
                .build();

        // Assigned before the function is constructed, so the secrets hook finds a non-null reader
        // even if the function invokes it during its own construction.
        propertiesReader = new PropertiesReader(POM_PROPERTIES);
        statelessNiFiFunction = new StandardStatelessNiFiFunction(functionName, functionVersion, configurationActions);
    }

    @Override
    public void handleRequest(InputStream inputStream, OutputStream outputStream, Context context) throws IOException {
        // The invoked function ARN serves as the flow identifier for the trigger call.
        final String instanceId = context.getInvokedFunctionArn();
        statelessNiFiFunction.trigger(instanceId, inputStream, getAttributes(context), outputStream);
    }

    /**
     * Values are copied at call time, so remainingTimeInMillis reflects the moment the request
     * started. Numbers become strings; for example, a memory limit of 512 becomes "512".
     */
    private Map<String, String> getAttributes(final Context context) {
        final Map<String, String> attributes = new HashMap<>();
        attributes.put(StatelessNiFiFunction.CLOUD_PROVIDER_ATTRIBUTE, AWS_CLOUD_PROVIDER);
        attributes.put(ATTRIBUTE_PREFIX + "awsRequestId", context.getAwsRequestId());
        attributes.put(ATTRIBUTE_PREFIX + "functionName", context.getFunctionName());
        attributes.put(ATTRIBUTE_PREFIX + "functionVersion", context.getFunctionVersion());
        attributes.put(ATTRIBUTE_PREFIX + "invokedFunctionArn", context.getInvokedFunctionArn());
        attributes.put(ATTRIBUTE_PREFIX + "logGroupName", context.getLogGroupName());
        attributes.put(ATTRIBUTE_PREFIX + "logStreamName", context.getLogStreamName());
        attributes.put(ATTRIBUTE_PREFIX + "memoryLimitInMB", String.valueOf(context.getMemoryLimitInMB()));
        attributes.put(ATTRIBUTE_PREFIX + "remainingTimeInMillis", String.valueOf(context.getRemainingTimeInMillis()));

        // Client and environment attributes are added only when the Lambda context supplies a
        // client context, and client fields only when it also has a client.
        final ClientContext clientContext = context.getClientContext();
        if (clientContext != null) {
            final Client client = clientContext.getClient();
            if (client != null) {
                attributes.put(ATTRIBUTE_PREFIX + "client.installationId", client.getInstallationId());
                attributes.put(ATTRIBUTE_PREFIX + "client.appPackageName", client.getAppPackageName());
                attributes.put(ATTRIBUTE_PREFIX + "client.appTitle", client.getAppTitle());
                attributes.put(ATTRIBUTE_PREFIX + "client.appVersionCode", client.getAppVersionCode());
                attributes.put(ATTRIBUTE_PREFIX + "client.appVersionName", client.getAppVersionName());
            }

            if (clientContext.getEnvironment() != null) {
                // Each entry k becomes aws.lambda.context.client.environment.k.
                clientContext.getEnvironment().forEach((k, v) -> {
                    attributes.put(ATTRIBUTE_PREFIX + "client.environment." + k, v);
                });
            }
        }
        return attributes;
    }

    @Override
    protected void finalize() {
        statelessNiFiFunction.cleanUp();
    }

    private void enableAwsSecretsManager(final Map<String, String> properties) {
        // Supplies the real process environment and this handler's reader; the static overload
        // takes both as arguments so they can be passed in directly.
        enableAwsSecretsManager(properties, System.getenv(), propertiesReader);
    }

    /**
     * The default context name comes from the process environment, not from the
     * environmentVariables argument.
     */
    static void enableAwsSecretsManager(final Map<String, String> properties, final Map<String, String> environmentVariables, final PropertiesReader propertiesReader) {
        final String defaultParamContextName = System.getenv(StatelessNiFiFunction.DEFAULT_PARAMETER_CONTEXT_VAR);

        // Build a map of Secret Name to Parameter Context Name.
        final Map<String, Set<String>> secretNameToContextNameMap = new HashMap<>();
        environmentVariables.forEach((name, secretNameString) -> {
            // The length check skips a variable named exactly PARAM_CONTEXT_, which would give an
            // empty context name.
            if (name.startsWith(StatelessNiFiFunction.PARAM_CONTEXT_MAPPING_PREFIX) && name.length() > StatelessNiFiFunction.PARAM_CONTEXT_MAPPING_PREFIX.length()) {
                final String paramContextName = name.substring(StatelessNiFiFunction.PARAM_CONTEXT_MAPPING_PREFIX.length());
                // Splitting on commas with surrounding whitespace, followed by trim, turns " a , b
                // " into a and b. A secret listed under several contexts is merged into one set,
                // so each distinct secret yields exactly one provider.
                final String[] secretNames = secretNameString.split("\\s*,\\s*");
                for (final String secretName : secretNames) {
                    secretNameToContextNameMap.computeIfAbsent(secretName.trim(), k -> new HashSet<>()).add(paramContextName);
                }
            }
        });

        // AtomicInteger lets the lambda below increment a counter, which also records how many
        // providers were added.
        final AtomicInteger index = new AtomicInteger(0);
        // HashMap iteration order is unspecified, so which secret receives which index can differ
        // between runs.
        secretNameToContextNameMap.forEach((secretName, paramContextNames) -> {
            final String propertiesPrefix = String.format(AWS_SECRETS_MANAGER_PROPERTY_PREFIX, index.getAndIncrement());
            addSecretsManagerProperties(propertiesPrefix, properties, secretName, defaultParamContextName, propertiesReader);
            // For example, with PARAM_CONTEXT_Orders=db-secret at index 0, the key
            // nifi.stateless.parameter.provider.AWSSecretsManager-0.properties.Orders gets the
            // value db-secret.
            paramContextNames.forEach(paramContextName -> properties.put(propertiesPrefix + "properties." + paramContextName, secretName));
            // Drops the trailing dot and then takes the last segment, giving "AWSSecretsManager-0"
            // for index 0.
            final String key = StringUtils.substringAfterLast(StringUtils.substringBeforeLast(propertiesPrefix, "."), ".");
            logger.debug("Added [{}], mapping Secret [{}] to Parameter Contexts {}", key, secretName, paramContextNames);
        });

        // No mappings configured, so register a single provider for the default secret
        if (index.get() == 0) {
            final String propertiesPrefix = String.format(AWS_SECRETS_MANAGER_PROPERTY_PREFIX, index.getAndIncrement());
            addSecretsManagerProperties(propertiesPrefix, properties, "Default", defaultParamContextName, propertiesReader);
        }
    }

    private static void addSecretsManagerProperties(final String propertyPrefix, final Map<String, String> properties, final String secretName, final String defaultParamContextName,
                                                    final PropertiesReader propertiesReader) {
        // The bundle coordinate uses the nifi.version value read from pom.properties.
        final String nifiVersion = propertiesReader.getProperty(NIFI_VERSION);
        properties.put(propertyPrefix + "name", String.format("AWS Secrets Manager Parameter Value Provider [%s]", secretName));
        properties.put(propertyPrefix + "bundle", "org.apache.nifi:nifi-aws-nar:" + nifiVersion);
        properties.put(propertyPrefix + "type", "org.apache.nifi.stateless.parameter.AwsSecretsManagerParameterValueProvider");

        // Blank or missing default names are left out, so the property is set only when it has
        // content.
        if (defaultParamContextName != null && !defaultParamContextName.trim().isEmpty()) {
            properties.put(propertyPrefix + "properties.default-secret-name", defaultParamContextName);
        }
    }
}
