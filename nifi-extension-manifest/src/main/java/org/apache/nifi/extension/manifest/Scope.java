/*
 * Lists the two scopes, cluster and local, exposed as a Swagger model.
 */
package org.apache.nifi.extension.manifest;

import io.swagger.annotations.ApiModel;

@ApiModel
public enum Scope {

    CLUSTER,
    LOCAL;

}
