/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

/**
 * Fields that every artifact may carry.
 */
public enum ArtifactFields implements DatumField {
    README("readme", "the artifact's readme (Markdown)"),
    DESCRIPTION("description", "the artifact's description (Markdown)");

    private final String key;
    private final String fieldDescription;

    ArtifactFields(String key, String fieldDescription) {
        this.key = key;
        this.fieldDescription = fieldDescription;
    }

    public String getNamespace() {
        return "com.zennevia.artifact";
    }

    public String getKey() {
        return key;
    }

    public String getFieldDescription() {
        return fieldDescription;
    }
}
