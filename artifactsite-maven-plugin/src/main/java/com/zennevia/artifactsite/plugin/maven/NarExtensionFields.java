/*
 * Defines the data fields a NiFi extension or NAR record can carry. Each constant pairs a
 * lower-case storage key with a readable description, and all constants share one namespace. The
 * two HAS_ fields link a NAR and its extensions. The rest name the tables that
 * MavenArtifactSectionProvider shows for an extension.
 */
package com.zennevia.artifactsite.plugin.maven;

import com.zennevia.artifactsite.api.DatumField;

public enum NarExtensionFields implements DatumField {
    HAS_NAR ("has_nar", "Is a child of the folowing NiFi Archive File (NAR)"),
    HAS_EXTENSION ("has_extension", "NiFi Archive File (NAR) contains the following extension"),
    PROPERTIES ("properties", "table of this extension's declared properties (Property/Value rows)"),
    RELATIONSHIPS ("relationships", "table of this extension's declared relationships (Relationship/Value rows)"),
    DYNAMIC_PROPERTIES ("dynamic_properties", "table of this extension's dynamic properties (Dynamic Property/Value rows)"),
    DYNAMIC_RELATIONSHIP ("dynamic_relationship", "table of this extension's dynamic relationship (Dynamic Relationship/Value rows)"),
    READS_ATTRIBUTES ("reads_attributes", "table of attributes this extension reads (Reads Attribute/Value rows)"),
    WRITES_ATTRIBUTES ("writes_attributes", "table of attributes this extension writes (Writes Attribute/Value rows)");

    /**
     * Underscore-separated key, distinct for each constant shown.
     */
    private final String key;
    private final String fieldDescription;

    NarExtensionFields(String key, String fieldDescription) {
        this.key  = key;
        this.fieldDescription = fieldDescription;
    }

    /**
     * Returns the same string for every constant, so a field in this enum is told apart only by
     * its key.
     */
    public String getNamespace() {
        return "com.zennevia.nifi.extension";
    }

    public String getKey() {
        return this.key;
    }

    public String getFieldDescription() {
        return this.fieldDescription;
    }
}
