/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

/**
 * How a section shows its field.
 */
public enum ElementType {
    MARKDOWN,
    TABLE
}
