/*
 * Pairs a type name string with its GreengageDataType constant for one column.
 */
package org.apache.nifi.gpfdist.metadata;

public interface ColumnDataType {
    String getName();
    GreengageDataType getType();
}
