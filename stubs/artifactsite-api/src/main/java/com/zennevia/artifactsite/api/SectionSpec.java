/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

/**
 * One section of an artifact page: its title (null for none), how it is shown, and the field it shows.
 */
public record SectionSpec(String title, ElementType type, DatumField field) {
}
