/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

/**
 * A field stored for an artifact, identified by its namespace and key.
 */
public interface DatumField {

    String getNamespace();

    String getKey();

    String getFieldDescription();
}
