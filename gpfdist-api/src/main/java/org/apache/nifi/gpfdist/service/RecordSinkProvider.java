/*
 * Creates a RecordSink for one context from the target table, the columns to fill and the incoming
 * record schema. These are the same inputs as the load metadata factory, except for the host.
 */
package org.apache.nifi.gpfdist.service;

import java.util.List;

import org.apache.nifi.gpfdist.metadata.ColumnDescription;
import org.apache.nifi.gpfdist.metadata.ContextId;
import org.apache.nifi.gpfdist.metadata.TableDescription;
import org.apache.nifi.serialization.record.RecordSchema;

public interface RecordSinkProvider {
    RecordSink createRecordSink(
            ContextId contextId,
            TableDescription table,
            List<ColumnDescription> columns,
            RecordSchema recordSchema
    );
}
