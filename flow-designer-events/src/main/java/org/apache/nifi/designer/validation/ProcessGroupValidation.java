package org.apache.nifi.designer.validation;

/**
 * Validation results of a process group, carried by a ValidationResultsEvent.
 */
public class ProcessGroupValidation {
}
