/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

import org.pf4j.ExtensionPoint;

/**
 * Extension point for a plug-in that parses artifacts of one kind, named by its id.
 */
public interface ArtifactParserPlugin extends ExtensionPoint {

    String pluginId();

    ArtifactParser parser();
}
