package org.apache.nifi.processors.aws.kinesis;

/**
 * Each constant carries a fixed dotted key, for example BYTES_CONSUMED holds
 * "kinesis.bytes.consumed".
 */
public enum KinesisMetricName {
    /**
     * Total amount of data consumed in bytes
     */
    BYTES_CONSUMED("kinesis.bytes.consumed"),
    /**
     * total number of records consumed
     */
    RECORDS_CONSUMED("kinesis.records.consumed"),
    /**
     * Difference between the creation timestamp of last consumed record and the time actually consumed
     */
    CONSUMER_MILLISECONDS_BEHIND("kinesis.consumer.milliseconds.behind"),
    /**
     * the number of records that had some issues while parsing them
     */
    RECORDS_PARSED_ERRORS("kinesis.records.parsed.errors");

    private final String metricName;

    KinesisMetricName(final String metricName) {
        this.metricName = metricName;
    }

    /**
     * Returns that dotted key rather than name(), which differs in case and separators.
     */
    public String getMetricName() {
        return this.metricName;
    }
}
