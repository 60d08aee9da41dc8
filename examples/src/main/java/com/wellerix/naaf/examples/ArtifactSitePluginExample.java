package com.wellerix.naaf.examples;

import com.zennevia.artifactsite.api.ArtifactParserPlugin;
import com.zennevia.artifactsite.api.ArtifactSectionProvider;

import java.nio.file.Paths;
import java.util.List;

import org.pf4j.JarPluginManager;
import org.pf4j.PluginManager;

/**
 * Start of the artifact-site plug-in, doing the host's part: PF4J loads the plug-in jars of the folder
 * given as argument (examples/target/plugins after the build) and the extensions are listed.
 */
public class ArtifactSitePluginExample {

    public static void main(final String[] args) {
        final PluginManager pluginManager = new JarPluginManager(Paths.get(args[0]));
        pluginManager.loadPlugins();
        pluginManager.startPlugins();

        for (final ArtifactParserPlugin plugin : pluginManager.getExtensions(ArtifactParserPlugin.class)) {
            System.out.println("parser plugin " + plugin.pluginId() + ": " + plugin.parser().getClass().getName());
        }
        for (final ArtifactSectionProvider provider : pluginManager.getExtensions(ArtifactSectionProvider.class)) {
            provider.displayNames().forEach((type, displayName) -> {
                System.out.println(type + " (" + displayName + ")");
                provider.sections().getOrDefault(type, List.of()).forEach(section ->
                        System.out.println("  " + section.title() + " " + section.type() + " " + section.field().getKey()));
            });
        }
        pluginManager.stopPlugins();
    }
}
