/*
 * Lists Greenplum column types, covering both scalar types and the composite ARRAY and MAP kinds.
 */
package org.apache.nifi.gpfdist.metadata;

public enum GreenplumDataType {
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
    ARRAY,
    MAP
}
