/*
 * Exposes JDBC database metadata, table descriptions, the segment count, and per-segment
 * upper-bound values for the named columns.
 */
package org.apache.nifi.gpfdist.service;

import java.sql.DatabaseMetaData;
import java.util.List;
import java.util.Map;

import org.apache.nifi.gpfdist.metadata.TableDescription;

/**
 * Thin abstraction over some necessary operations against Greengage.
 */
public interface GreengageService {
    DatabaseMetaData getDatabaseMetadata();
    TableDescription getTableDescription(String schemaName, String tableName);
    int getSegmentCount();

    /**
     * segmentIndex and segmentCount select one segment's share of the table; the result comes back
     * as a map of string keys to string values.
     */
    Map<String, String> getTableColumnsUpperBoundTuples(
            String schemaName,
            String tableName,
            List<String> columnNames,
            int segmentIndex,
            int segmentCount
    );
}
