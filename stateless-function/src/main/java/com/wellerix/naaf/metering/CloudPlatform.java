package com.wellerix.naaf.metering;

/**
 * The platform a function runs on.
 */
public enum CloudPlatform {
    AWS_LAMBDA
}
