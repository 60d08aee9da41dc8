/*
 * Describes one table column by its name, its data type, and its required and nullable flags.
 */
package org.apache.nifi.gpfdist.metadata;

public interface ColumnDescription {
    String getName();
    ColumnDataType getDataType();
    boolean isRequired();
    boolean isNullable();
}
