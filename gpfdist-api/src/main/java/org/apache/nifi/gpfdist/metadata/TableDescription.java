/*
 * Describes a table by schema name, table name and a map of its column descriptions keyed by
 * string.
 */
package org.apache.nifi.gpfdist.metadata;

import java.util.Map;

public interface TableDescription {
    String getSchemaName();
    String getTableName();
    Map<String, ColumnDescription> getColumns();
}
