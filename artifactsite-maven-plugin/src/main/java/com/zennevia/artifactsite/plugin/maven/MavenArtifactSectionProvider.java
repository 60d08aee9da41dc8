/*
 * Describes the artifact page layout for each artifact type key: which sections to render, in what
 * order, and what label to show for the type. Both maps are keyed by the same three types: "jar",
 * "nar" and "nifi-extension".
 */
package com.zennevia.artifactsite.plugin.maven;

import com.zennevia.artifactsite.api.ArtifactFields;
import com.zennevia.artifactsite.api.ArtifactSectionProvider;
import com.zennevia.artifactsite.api.ElementType;
import com.zennevia.artifactsite.api.SectionSpec;

import java.util.List;
import java.util.Map;

import org.pf4j.Extension;

@Extension
public class MavenArtifactSectionProvider implements ArtifactSectionProvider {

    @Override
    public Map<String, List<SectionSpec>> sections() {
        // Each call builds a new immutable map. Within a type, the list order is the section
        // order. The first spec for "jar" and "nifi-extension" has a null title, while every table
        // spec has one. "nar" maps to an empty list rather than being left out. Map.of throws on a
        // duplicate key, so each added type needs a new key.
        return Map.of(
            "jar", List.of(
                new SectionSpec(null, ElementType.MARKDOWN, ArtifactFields.README)
            ),
            "nar", List.of(),
            "nifi-extension", List.of(
                new SectionSpec(null, ElementType.MARKDOWN, ArtifactFields.DESCRIPTION),
                new SectionSpec("Properties", ElementType.TABLE, NarExtensionFields.PROPERTIES),
                new SectionSpec("Dynamic Properties", ElementType.TABLE, NarExtensionFields.DYNAMIC_PROPERTIES),
                new SectionSpec("Relationships", ElementType.TABLE, NarExtensionFields.RELATIONSHIPS),
                new SectionSpec("Dynamic Relationship", ElementType.TABLE, NarExtensionFields.DYNAMIC_RELATIONSHIP),
                new SectionSpec("Reads Attributes", ElementType.TABLE, NarExtensionFields.READS_ATTRIBUTES),
                new SectionSpec("Writes Attributes", ElementType.TABLE, NarExtensionFields.WRITES_ATTRIBUTES)
            )
        );
    }

    @Override
    public Map<String, String> displayNames() {
        // These keys should stay in line with sections(). Map.of takes at most ten pairs, so more
        // types would need Map.ofEntries.
        return Map.of(
            "jar", "Java",
            "nar", "Nar",
            "nifi-extension", "NiFi Extension"
        );
    }
}
