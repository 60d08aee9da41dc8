/*
 * Loads the built plugin jars with pf4j and checks that exactly one parser extension and one
 * section provider are found, what the parser reports, and the exact sections and display names
 * the provider gives for each artifact type.
 */
package com.wellerix.naaf.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zennevia.artifactsite.api.ArtifactParserPlugin;
import com.zennevia.artifactsite.api.ArtifactSectionProvider;
import com.zennevia.artifactsite.api.SectionSpec;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.pf4j.JarPluginManager;
import org.pf4j.PluginManager;

class ArtifactSitePluginTest {

    @Test
    void pf4jLoadsTheParserPluginAndTheSections() {
        // The plugin folder is relative to the working directory, so the jars must already sit
        // under target/plugins there.
        final PluginManager pluginManager = new JarPluginManager(Paths.get("target/plugins"));
        pluginManager.loadPlugins();
        pluginManager.startPlugins();

        final List<ArtifactParserPlugin> parsers = pluginManager.getExtensions(ArtifactParserPlugin.class);
        assertEquals(1, parsers.size());
        assertEquals("maven", parsers.get(0).pluginId());
        assertEquals("MavenArtifactParser", parsers.get(0).parser().getClass().getSimpleName());

        final List<ArtifactSectionProvider> providers = pluginManager.getExtensions(ArtifactSectionProvider.class);
        assertEquals(1, providers.size());
        final Map<String, List<SectionSpec>> sections = providers.get(0).sections();
        // Each SectionSpec is flattened to its title, type and field key joined by spaces; the
        // first section has no title, and string concatenation prints it as null.
        assertEquals(List.of("null MARKDOWN description", "Properties TABLE properties", "Dynamic Properties TABLE dynamic_properties",
                "Relationships TABLE relationships", "Dynamic Relationship TABLE dynamic_relationship", "Reads Attributes TABLE reads_attributes",
                "Writes Attributes TABLE writes_attributes"),
                sections.get("nifi-extension").stream().map(s -> s.title() + " " + s.type() + " " + s.field().getKey()).collect(Collectors.toList()));
        // The nar type is present with no sections, so an empty list is expected rather than null.
        assertEquals(List.of(), sections.get("nar"));
        assertEquals(Map.of("jar", "Java", "nar", "Nar", "nifi-extension", "NiFi Extension"), providers.get(0).displayNames());
        pluginManager.stopPlugins();
    }
}
