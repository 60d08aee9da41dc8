/*
 * Stand-in for the artifact site's plug-in API (com.zennevia.artifactsite.api), which no registry
 * serves: only what the Maven artifact plug-in uses.
 */
package com.zennevia.artifactsite.api;

import java.util.List;
import java.util.Map;

import org.pf4j.ExtensionPoint;

/**
 * Extension point that lays out artifact pages: the sections of each element type, in display order,
 * and the display name of each type.
 */
public interface ArtifactSectionProvider extends ExtensionPoint {

    Map<String, List<SectionSpec>> sections();

    Map<String, String> displayNames();
}
