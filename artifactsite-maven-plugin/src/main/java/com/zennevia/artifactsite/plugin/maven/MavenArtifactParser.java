package com.zennevia.artifactsite.plugin.maven;

import com.zennevia.artifactsite.api.ArtifactParser;

/**
 * The parser of Maven artifacts that MavenArtifactParserPlugin hands to the artifact site.
 */
public class MavenArtifactParser implements ArtifactParser {
}
