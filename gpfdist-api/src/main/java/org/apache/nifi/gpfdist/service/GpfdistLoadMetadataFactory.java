/*
 * Builds the GpfdistMetadata for a load from a context id, a host, the target table, the chosen
 * column list and the schema of the incoming NiFi records.
 */
package org.apache.nifi.gpfdist.service;

import java.util.List;

import org.apache.nifi.gpfdist.metadata.ColumnDescription;
import org.apache.nifi.gpfdist.metadata.ContextId;
import org.apache.nifi.gpfdist.metadata.GpfdistMetadata;
import org.apache.nifi.gpfdist.metadata.TableDescription;
import org.apache.nifi.serialization.record.RecordSchema;

public interface GpfdistLoadMetadataFactory {
    GpfdistMetadata create(
        ContextId contextId,
        String host,
        TableDescription table,
        List<ColumnDescription> columns,
        RecordSchema recordSchema
    );
}
