/*
 * Wraps the NiFi stateless engine as a callable function. The constructor runs once: it downloads
 * resources and extensions when sources are set, creates the state provider, bootstraps the engine
 * and parses a dataflow definition from the flow text or URL. Each trigger reuses or builds the
 * dataflow for its identifier, loads that identifier's component state from the provider, runs one
 * FlowFile through it and saves state only when the run succeeds. cleanUp shuts the dataflows down
 * so the next trigger builds them again from the same definition and the stored state.
 */
package com.wellerix.naaf;

import com.wellerix.naaf.StatelessNiFiStateProvider.StateScope;
import com.wellerix.naaf.resources.AbstractResourceDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.nifi.components.state.Scope;
import org.apache.nifi.flowfile.FlowFile;
import org.apache.nifi.stateless.bootstrap.StatelessBootstrap;
import org.apache.nifi.stateless.config.ExtensionClientDefinition;
import org.apache.nifi.stateless.config.SslContextDefinition;
import org.apache.nifi.stateless.config.StatelessConfigurationException;
import org.apache.nifi.stateless.engine.StatelessEngineConfiguration;
import org.apache.nifi.stateless.flow.DataflowDefinition;
import org.apache.nifi.stateless.flow.StatelessDataflow;
import org.apache.nifi.stateless.flow.TriggerResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a stateless dataflow once per call on Apache NiFi's stateless engine, configured by the
 * environment variables that StatelessNiFiFunction names. The engine's NAR directory is the folder
 * holding the function's jars, found from where the engine's bootstrap jar was loaded.
 * <p>
 * Unless FLOW_URL_OVERRIDE is set, the flow is fetched from the dataflow service with
 * {@code GET <DF_SERVICE_URL>/flows/<URL-encoded FLOW_CRN>} and the headers {@code x-df-access-key}
 * (DF_ACCESS_KEY), {@code x-df-date} (an RFC 1123 date) and {@code x-df-signature}: the base64 Ed25519
 * signature, made with DF_PRIVATE_KEY (base64 PKCS#8), of {@code "GET\n" + request path + "\n" + date}.
 */
public class StandardStatelessNiFiFunction implements StatelessNiFiFunction {

    private static final Logger logger = LoggerFactory.getLogger(StandardStatelessNiFiFunction.class);

    /**
     * Keys read by parseDataflowDefinition; FLOW_URL_OVERRIDE decides which one of the two
     * snapshot keys is set.
     */
    private static final String FLOW_SNAPSHOT_URL = "nifi.stateless.flow.snapshot.url";
    private static final String FLOW_SNAPSHOT_CONTENTS = "nifi.stateless.flow.snapshot.contents";
    private static final String FLOW_NAME = "nifi.stateless.flow.name";
    private static final String FAILURE_PORT_NAMES = "nifi.stateless.failure.port.names";

    private final StatelessFunctionConfiguration configuration;
    /**
     * Null when DISABLE_STATE_PROVIDER is true, and every state step in trigger checks for that.
     */
    private final StatelessNiFiStateProvider stateProvider;
    private final StatelessBootstrap bootstrap;
    private final DataflowDefinition dataflowDefinition;
    /**
     * One initialized dataflow per flow identifier, built by trigger on first use and emptied by
     * cleanUp; computeIfAbsent on this concurrent map builds each at most once until cleanUp.
     */
    private final Map<String, StatelessDataflow> dataflows = new ConcurrentHashMap<>();

    public StandardStatelessNiFiFunction(final String functionName, final String functionVersion, final StatelessFunctionConfiguration configuration) throws IOException {
        this.configuration = configuration;
        logger.info("Starting function {} version {} on {} in region {}", functionName, functionVersion, configuration.getCloudPlatform(), configuration.getRegion());

        final String resourcesSource = configuration.getResourcesSourceDirectory();
        final String extensionsSource = configuration.getExtensionsSourceDirectory();
        // One downloader of the configured type serves both sources, and it is created only when
        // at least one source is set, so the downloader type can stay unset otherwise.
        if (resourcesSource != null || extensionsSource != null) {
            final AbstractResourceDownloader downloader = newInstance(configuration.getResourceDownloaderType());
            if (resourcesSource != null) {
                downloader.download(resourcesSource, configuration.getResourcesDirectory());
            }
            if (extensionsSource != null) {
                downloader.download(extensionsSource, configuration.getDefaultExtensionDirectory());
            }
        }
        // Boolean.parseBoolean is true only for "true" in any case, so an unset or any other value
        // keeps the provider.
        stateProvider = Boolean.parseBoolean(System.getenv(DISABLE_STATE_PROVIDER)) ? null : newInstance(configuration.getStateProviderType());

        // Parsing below goes through this bootstrap, so it must come first.
        bootstrap = StatelessBootstrap.bootstrap(createEngineConfiguration(), configuration.getSystemClassLoader());

        final Map<String, String> properties = new HashMap<>();
        final String flowUrlOverride = System.getenv(FLOW_URL_OVERRIDE);
        if (flowUrlOverride == null) {
            // With no override the flow text itself is fetched now, once per construction, so a
            // later change on the service is only seen by a new function.
            properties.put(FLOW_SNAPSHOT_CONTENTS, fetchFlow());
        } else {
            properties.put(FLOW_SNAPSHOT_URL, flowUrlOverride);
        }
        if (functionName != null) {
            properties.put(FLOW_NAME, functionName);
        }
        if (System.getenv(FAILURE_PORTS_VAR) != null) {
            properties.put(FAILURE_PORT_NAMES, System.getenv(FAILURE_PORTS_VAR));
        }
        // Runs after every built-in key is set, so the action can add keys or replace any of them.
        configuration.getFlowDefinitionConfigAction().accept(properties);
        try {
            dataflowDefinition = bootstrap.parseDataflowDefinition(properties, Collections.emptyList());
        } catch (final StatelessConfigurationException e) {
            throw new IOException("Invalid dataflow definition", e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T newInstance(final String type) {
        try {
            return (T) Class.forName(type, true, configuration.getSystemClassLoader()).getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + type, e);
        }
    }

    private StatelessEngineConfiguration createEngineConfiguration() throws IOException {
        final File narDirectory;
        try {
            // The parent folder of the location StatelessBootstrap was loaded from, e.g. the
            // folder holding its jar.
            narDirectory = new File(StatelessBootstrap.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        } catch (final URISyntaxException e) {
            throw new IOException("Could not locate the engine's jars", e);
        }
        final File workingDirectory = Optional.ofNullable(System.getenv(WORKING_DIR)).map(File::new).orElse(new File(TEMP_DIR, "work"));
        final File defaultExtensionDirectory = configuration.getDefaultExtensionDirectory();
        final File extensionsDirectory = Optional.ofNullable(System.getenv(EXTENSIONS_DOWNLOAD_DIR)).map(File::new).orElse(defaultExtensionDirectory);
        final List<File> readOnlyExtensionsDirectories = new ArrayList<>();
        // Reads EXTENSIONS_DIR_PREFIX followed by 0, 1, 2 and so on, stopping at the first unset
        // index: with 0 and 2 set but not 1, only 0 is used.
        for (int i = 0; System.getenv(EXTENSIONS_DIR_PREFIX + i) != null; i++) {
            readOnlyExtensionsDirectories.add(new File(System.getenv(EXTENSIONS_DIR_PREFIX + i)));
        }
        // Extensions downloaded from storage stay in reach when the engine downloads elsewhere
        if (!extensionsDirectory.equals(defaultExtensionDirectory) && defaultExtensionDirectory.exists()) {
            readOnlyExtensionsDirectories.add(defaultExtensionDirectory);
        }
        final File krb5File = new File(Optional.ofNullable(System.getenv(KRB5_CONF_FILE)).orElse(DEFAULT_KRB5_CONF_FILE));
        final Optional<File> contentRepository = Optional.ofNullable(System.getenv(CONTENT_REPO_LOCATION_VAR)).map(File::new);
        final List<ExtensionClientDefinition> extensionClients = new ArrayList<>();
        final String nexusUrl = System.getenv(NEXUS_BASE_URL_VAR);
        // Adds one remote extension client at NEXUS_BASE_URL_VAR, with a 30 second communication
        // timeout, only when that variable is set.
        if (nexusUrl != null) {
            final ExtensionClientDefinition nexus = new ExtensionClientDefinition();
            nexus.setExtensionClientType("nexus");
            nexus.setBaseUrl(nexusUrl);
            nexus.setCommsTimeout("30 secs");
            extensionClients.add(nexus);
        }

        // Every value is computed above, once, except the sensitive properties key, which is read
        // from the environment on each call.
        return new StatelessEngineConfiguration() {
            @Override
            public File getWorkingDirectory() {
                return workingDirectory;
            }

            @Override
            public File getNarDirectory() {
                return narDirectory;
            }

            @Override
            public File getExtensionsDirectory() {
                return extensionsDirectory;
            }

            @Override
            public Collection<File> getReadOnlyExtensionsDirectories() {
                return readOnlyExtensionsDirectories;
            }

            @Override
            public File getKrb5File() {
                return krb5File;
            }

            @Override
            public Optional<File> getContentRepositoryDirectory() {
                return contentRepository;
            }

            @Override
            public SslContextDefinition getSslContext() {
                // No SSL context is given to the engine, and neither is a status task interval
                // below.
                return null;
            }

            @Override
            public String getSensitivePropsKey() {
                return System.getenv(SENSITIVE_PROPS_VAR);
            }

            @Override
            public List<ExtensionClientDefinition> getExtensionClients() {
                return extensionClients;
            }

            @Override
            public String getStatusTaskInterval() {
                return null;
            }
        };
    }

    private String fetchFlow() throws IOException {
        final String flowCrn = System.getenv(FLOW_VERSION_CRN_VAR);
        // The CRN is URL-encoded into a single path segment, e.g. a:b/c becomes a%3Ab%2Fc, so a
        // slash in it cannot add path levels.
        final URI uri = URI.create(System.getenv(DFX_BASE_URL_VAR) + "/flows/" + URLEncoder.encode(flowCrn, StandardCharsets.UTF_8));
        final String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        final String signature;
        try {
            final Signature signer = Signature.getInstance("Ed25519");
            signer.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(System.getenv(PRIVATE_KEY_VAR)))));
            // getRawPath keeps the percent-encoding and any path already in the base URL, so for a
            // base path /api the signed text is "GET\n/api/flows/a%3Ab%2Fc\n" followed by the
            // date.
            signer.update(("GET\n" + uri.getRawPath() + "\n" + date).getBytes(StandardCharsets.UTF_8));
            signature = Base64.getEncoder().encodeToString(signer.sign());
        } catch (final GeneralSecurityException e) {
            throw new IOException("Could not sign the flow request with " + PRIVATE_KEY_VAR, e);
        }

        final HttpRequest request = HttpRequest.newBuilder(uri)
                .header("x-df-access-key", System.getenv(ACCESS_KEY_VAR))
                .header("x-df-date", date)
                .header("x-df-signature", signature)
                .build();
        final HttpResponse<String> response;
        try {
            // A new client with default settings; fetchFlow runs at most once per function.
            response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        } catch (final InterruptedException e) {
            // Restores the interrupt flag before turning the interrupt into an IOException, so
            // callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while fetching flow " + flowCrn, e);
        }
        // Any other status, other 2xx codes included, fails construction with the response body in
        // the message.
        if (response.statusCode() != 200) {
            throw new IOException("Dataflow service answered " + response.statusCode() + " for flow " + flowCrn + ": " + response.body());
        }
        return response.body();
    }

    @Override
    public TriggerResult trigger(final String flowIdentifier, final InputStream flowFileContents, final Map<String, String> attributes) {
        // The first call for an identifier builds and initializes its dataflow; later calls reuse
        // it until cleanUp.
        final StatelessDataflow dataflow = dataflows.computeIfAbsent(flowIdentifier, id -> createDataflow());
        if (stateProvider != null) {
            // State is loaded from the provider on every call, not only when the dataflow is
            // built; a scope for which the provider returns null is left as the dataflow has it.
            for (final Scope scope : Scope.values()) {
                // StateScope.valueOf needs a constant with the same name as each engine Scope,
                // else it throws IllegalArgumentException.
                final Map<String, String> state = stateProvider.retrieveState(flowIdentifier, StateScope.valueOf(scope.name()));
                if (state != null) {
                    dataflow.setComponentStates(state, scope);
                }
            }
        }

        // INPUT_PORT_NAME_VAR when set, else the first name the dataflow lists; with no input port
        // at all, next() throws NoSuchElementException.
        final String inputPort = Optional.ofNullable(System.getenv(INPUT_PORT_NAME_VAR)).orElseGet(() -> dataflow.getInputPortNames().iterator().next());
        dataflow.enqueue(flowFileContents, attributes, inputPort);
        final TriggerResult result;
        try {
            // getResult waits for the run to finish, hence the InterruptedException.
            result = dataflow.trigger().getResult();
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            // Unchecked because this trigger declares no checked exceptions; the interrupt flag is
            // restored first.
            throw new IllegalStateException("Interrupted while running dataflow " + flowIdentifier, e);
        }

        // A failed run rolls back the dataflow's state, the restored state with it, so only a
        // successful run's state is stored
        if (stateProvider != null && result.isSuccessful()) {
            for (final Scope scope : Scope.values()) {
                // Both scopes are written after every successful run, whether or not anything
                // changed.
                stateProvider.storeState(flowIdentifier, StateScope.valueOf(scope.name()), dataflow.getComponentStates(scope));
            }
        }
        return result;
    }

    /**
     * Checked failures become IllegalStateException so this can serve as the computeIfAbsent
     * function; when it throws, no entry is stored and the next trigger tries again.
     */
    private StatelessDataflow createDataflow() {
        try {
            final StatelessDataflow dataflow = bootstrap.createDataflow(dataflowDefinition);
            dataflow.initialize();
            return dataflow;
        } catch (final IOException | StatelessConfigurationException e) {
            throw new IllegalStateException("Could not create the dataflow", e);
        }
    }

    @Override
    public void trigger(final String flowIdentifier, final InputStream flowFileContents, final Map<String, String> attributes, final OutputStream flowFileOutputStream) throws IOException {
        final TriggerResult result = trigger(flowIdentifier, flowFileContents, attributes);
        if (!result.isSuccessful()) {
            // When the result carries no failure cause, the IOException has none either.
            throw new IOException("Dataflow " + flowIdentifier + " failed", result.getFailureCause().orElse(null));
        }

        final FlowFile flowFile = getOutputFlowfile(result);
        if (flowFile != null) {
            try (InputStream content = result.readContent(flowFile)) {
                content.transferTo(flowFileOutputStream);
            }
        }
        result.acknowledge();
    }

    /**
     * The FlowFile on OUTPUT_PORT, or on the flow's output port when that is unset; null when none.
     */
    @Override
    public FlowFile getOutputFlowfile(final TriggerResult result) {
        final String outputPort = System.getenv(OUTPUT_PORT_NAME_VAR);
        // With no port named, the FlowFile lists of all ports are joined in the map's iteration
        // order and only the first FlowFile is returned.
        final List<FlowFile> flowFiles = outputPort == null
                ? result.getOutputFlowFiles().values().stream().flatMap(List::stream).collect(Collectors.toList())
                : result.getOutputFlowFiles(outputPort);
        return flowFiles.isEmpty() ? null : flowFiles.get(0);
    }

    @Override
    public void cleanUp() {
        // Entries are removed, not just stopped, so computeIfAbsent builds new dataflows on the
        // next trigger.
        dataflows.values().forEach(StatelessDataflow::shutdown);
        dataflows.clear();
    }
}
