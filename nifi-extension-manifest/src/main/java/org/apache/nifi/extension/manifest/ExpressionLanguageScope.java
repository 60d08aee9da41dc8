/*
 * Lists three expression-language scopes, from none to flowfile attributes, for Swagger.
 */
package org.apache.nifi.extension.manifest;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum ExpressionLanguageScope {

    NONE,
    VARIABLE_REGISTRY,
    FLOWFILE_ATTRIBUTES;

}
