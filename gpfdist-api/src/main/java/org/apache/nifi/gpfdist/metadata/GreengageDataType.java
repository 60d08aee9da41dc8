/*
 * Enumerates the column types that ColumnDataType.getType can report, from scalar numeric, text
 * and time types to composite kinds.
 */
package org.apache.nifi.gpfdist.metadata;

/**
 * Represents common Greengage/Postgres data types.
 */
public enum GreengageDataType {
    BOOLEAN,
    MONEY,
    UUID,
    JSONB,
    BIT,
    BIGINT,
    BYTEA,
    CHAR,
    VARCHAR,
    DECIMAL,
    INTEGER,
    SMALLINT,
    REAL,
    DOUBLE_PRECISION,
    DATE,
    TIME,
    TIMESTAMP_WITH_TIME_ZONE,
    TIMESTAMP_WITHOUT_TIME_ZONE,
    /**
     * ARRAY, MAP and ENUM are composite or user-defined kinds rather than single scalar values.
     */
    ARRAY,
    MAP,
    ENUM
}
