/*
 * Lists the two cardinalities, single or multiple, exposed as a Swagger model.
 */
package org.apache.nifi.extension.manifest;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum Cardinality {

    SINGLE,
    MULTIPLE;

}
