/*
 * Lists the data formats an external table format can report; CSV is the only constant.
 */
package org.apache.nifi.gpfdist.metadata;

public enum DataFormat {
    CSV
}
