/*
 * Gives the delimiter, encoding, null-value marker and data format used to define an external
 * table.
 */
package org.apache.nifi.gpfdist.metadata;

public interface ExternalTableFormat {
    String getDelimiter();
    String getEncoding();
    String getNullValue();
    DataFormat getDataFormat();
}
