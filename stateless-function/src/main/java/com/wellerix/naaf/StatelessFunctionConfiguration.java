/*
 * Values are fixed when build copies the Builder's fields: later Builder calls change only
 * configurations built afterwards, and one Builder can build several. Fields left unset stay null,
 * except the config action, which defaults to doing nothing, and the class loader, which defaults
 * to the JVM system class loader. StandardStatelessNiFiFunction reads all of them during its
 * constructor.
 */
package com.wellerix.naaf;

import com.wellerix.naaf.metering.CloudPlatform;

import java.io.File;
import java.util.Map;
import java.util.function.Consumer;

/**
 * What the platform's handler hands a StandardStatelessNiFiFunction: where resources and extensions
 * come from and go, which downloader and state provider types to create, and an action over the
 * dataflow definition properties.
 */
public class StatelessFunctionConfiguration {

    /**
     * Logged together with cloudPlatform when StandardStatelessNiFiFunction starts.
     */
    private final String region;
    private final CloudPlatform cloudPlatform;
    /**
     * Given the mutable flow definition properties after the built-in keys are set, so it may add
     * or replace any key.
     */
    private final Consumer<Map<String, String>> flowDefinitionConfigAction;
    /**
     * Folder that resourcesSourceDirectory is downloaded into.
     */
    private final File resourcesDirectory;
    private final String resourcesSourceDirectory;
    private final String extensionsSourceDirectory;
    /**
     * Folder that extensionsSourceDirectory is downloaded into; it is also the engine's extensions
     * folder unless EXTENSIONS_DOWNLOAD_DIR is set, and in that case it is added read-only when it
     * exists.
     */
    private final File defaultExtensionDirectory;
    /**
     * Fully qualified class name, loaded through systemClassLoader and created by its no-argument
     * constructor; only needed when a source directory is set.
     */
    private final String resourceDownloaderType;
    /**
     * Loaded the same way, unless DISABLE_STATE_PROVIDER is true.
     */
    private final String stateProviderType;
    /**
     * Loads the downloader and state provider classes and is handed to
     * StatelessBootstrap.bootstrap.
     */
    private final ClassLoader systemClassLoader;

    private StatelessFunctionConfiguration(final Builder builder) {
        this.region = builder.region;
        this.cloudPlatform = builder.cloudPlatform;
        this.flowDefinitionConfigAction = builder.flowDefinitionConfigAction;
        this.resourcesDirectory = builder.resourcesDirectory;
        this.resourcesSourceDirectory = builder.resourcesSourceDirectory;
        this.extensionsSourceDirectory = builder.extensionsSourceDirectory;
        this.defaultExtensionDirectory = builder.defaultExtensionDirectory;
        this.resourceDownloaderType = builder.resourceDownloaderType;
        this.stateProviderType = builder.stateProviderType;
        this.systemClassLoader = builder.systemClassLoader;
    }

    public String getRegion() {
        return region;
    }

    public CloudPlatform getCloudPlatform() {
        return cloudPlatform;
    }

    public Consumer<Map<String, String>> getFlowDefinitionConfigAction() {
        return flowDefinitionConfigAction;
    }

    public File getResourcesDirectory() {
        return resourcesDirectory;
    }

    /**
     * Null when there is no storage to download resources from.
     */
    public String getResourcesSourceDirectory() {
        return resourcesSourceDirectory;
    }

    /**
     * Null when there is no storage to download extensions from.
     */
    public String getExtensionsSourceDirectory() {
        return extensionsSourceDirectory;
    }

    public File getDefaultExtensionDirectory() {
        return defaultExtensionDirectory;
    }

    public String getResourceDownloaderType() {
        return resourceDownloaderType;
    }

    public String getStateProviderType() {
        return stateProviderType;
    }

    public ClassLoader getSystemClassLoader() {
        return systemClassLoader;
    }

    public static class Builder {
        private String region;
        private CloudPlatform cloudPlatform;
        /**
         * Defaults to a no-op so the function can call it without a null check; setting null here
         * makes construction throw NullPointerException.
         */
        private Consumer<Map<String, String>> flowDefinitionConfigAction = properties -> { };
        private File resourcesDirectory;
        private String resourcesSourceDirectory;
        private String extensionsSourceDirectory;
        private File defaultExtensionDirectory;
        private String resourceDownloaderType;
        private String stateProviderType;
        private ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();

        public Builder region(final String region) {
            this.region = region;
            return this;
        }

        public Builder cloudPlatform(final CloudPlatform cloudPlatform) {
            this.cloudPlatform = cloudPlatform;
            return this;
        }

        public Builder flowDefinitionConfigAction(final Consumer<Map<String, String>> flowDefinitionConfigAction) {
            this.flowDefinitionConfigAction = flowDefinitionConfigAction;
            return this;
        }

        public Builder resourcesDirectory(final File resourcesDirectory) {
            this.resourcesDirectory = resourcesDirectory;
            return this;
        }

        public Builder resourcesSourceDirectory(final String resourcesSourceDirectory) {
            this.resourcesSourceDirectory = resourcesSourceDirectory;
            return this;
        }

        public Builder extensionsSourceDirectory(final String extensionsSourceDirectory) {
            this.extensionsSourceDirectory = extensionsSourceDirectory;
            return this;
        }

        public Builder defaultExtensionDirectory(final File defaultExtensionDirectory) {
            this.defaultExtensionDirectory = defaultExtensionDirectory;
            return this;
        }

        public Builder resourceDownloaderType(final String resourceDownloaderType) {
            this.resourceDownloaderType = resourceDownloaderType;
            return this;
        }

        public Builder stateProviderType(final String stateProviderType) {
            this.stateProviderType = stateProviderType;
            return this;
        }

        public Builder systemClassLoader(final ClassLoader systemClassLoader) {
            this.systemClassLoader = systemClassLoader;
            return this;
        }

        /**
         * Each call gives a new configuration from the fields as they are at that moment.
         */
        public StatelessFunctionConfiguration build() {
            return new StatelessFunctionConfiguration(this);
        }
    }
}
