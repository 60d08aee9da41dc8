/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

/**
 * Parses artifacts for the site; the plug-in calls none of its members.
 */
public interface ArtifactParser {
}
