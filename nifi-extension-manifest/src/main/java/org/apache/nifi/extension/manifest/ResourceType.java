/*
 * Lists four resource kinds: file, directory, text and URL, for Swagger.
 */
package org.apache.nifi.extension.manifest;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum ResourceType {

    FILE,
    DIRECTORY,
    TEXT,
    URL;

}
