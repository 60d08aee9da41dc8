/*
 * Exposes JDBC database metadata and looks up a table's description by schema and table name.
 */
package org.apache.nifi.gpfdist.service;

import java.sql.DatabaseMetaData;

import org.apache.nifi.gpfdist.metadata.TableDescription;

public interface GreenplumService {
    DatabaseMetaData getDatabaseMetadata();

    TableDescription getTableDescription(String schema, String table);
}
