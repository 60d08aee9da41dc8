/*
 * Builds the GpfdistMetadata for an unload from the table, its columns, a context id, a host and a
 * port. Unlike the load factory, it takes a port and no record schema.
 */
package org.apache.nifi.gpfdist.service;

import java.util.List;

import org.apache.nifi.gpfdist.metadata.ColumnDescription;
import org.apache.nifi.gpfdist.metadata.ContextId;
import org.apache.nifi.gpfdist.metadata.GpfdistMetadata;
import org.apache.nifi.gpfdist.metadata.TableDescription;

public interface GpfdistUnloadMetadataFactory {
    GpfdistMetadata create(
        TableDescription table,
        List<ColumnDescription> columns,
        ContextId contextId,
        String host,
        int port
    );
}
