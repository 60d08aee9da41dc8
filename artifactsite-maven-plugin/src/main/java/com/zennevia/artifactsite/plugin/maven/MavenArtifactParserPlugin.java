/*
 * Registers, as a PF4J extension, an artifact parser plugin under the id "maven" that returns the
 * one MavenArtifactParser instance created with it.
 */
package com.zennevia.artifactsite.plugin.maven;

import com.zennevia.artifactsite.api.ArtifactParser;
import com.zennevia.artifactsite.api.ArtifactParserPlugin;

import org.pf4j.Extension;

@Extension
public class MavenArtifactParserPlugin implements ArtifactParserPlugin {

    private final ArtifactParser parser = new MavenArtifactParser();

    @Override
    public String pluginId() {
        return "maven";
    }

    @Override
    public ArtifactParser parser() {
        return parser;
    }
}
