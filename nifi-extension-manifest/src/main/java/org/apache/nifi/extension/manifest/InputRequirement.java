/*
 * Lists whether input is required, allowed or forbidden, as a Swagger model.
 */
package org.apache.nifi.extension.manifest;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum InputRequirement {

    INPUT_REQUIRED,
    INPUT_ALLOWED,
    INPUT_FORBIDDEN;

}
