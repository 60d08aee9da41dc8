package org.apache.nifi.expression;

import org.apache.nifi.flowfile.FlowFile;
import org.apache.nifi.processor.exception.ProcessException;

/**
 * <p>
 * The {@code AttributeExpression} interface provides a way to compile a statement
 * that should be run against a FlowFile and then provides users a way to run that
 * statement against a FlowFile and obtain a result.
 * </p>
 */
public interface AttributeExpression {

    /**
     * <p>
     * Evaluates the expression that was compiled for this <code>AttributeExpression</code>
     * and returns the result. If a result cannot be evaluated, a
     * {@link ProcessException} can be thrown.
     * </p>
     *
     * @return string value provided by expression
     */
    String evaluate() throws ProcessException;

    /**
     * <p>
     * Evaluates the expression that was compiled for this <code>AttributeExpression</code>
     * and returns the result. If a result cannot be evaluated, a
     * {@link ProcessException} can be thrown.
     * </p>
     * <p>
     * Implementations of the <code>AttributeExpression</code> interface are <em>required</em>
     * to call the AttributeValueDecorator for all string values prior to evaluating the value.
     * This includes attribute keys/values, literals, and return values.
     * All {@link ResultType#STRING} return values should be assumed to have been retrieved
     * from a source using an AttributeValueDecorator and only the end user needs to
     * call the provided AttributeValueDecorator.
     * </p>
     *
     * @param attributeValueDecorator value decorator
     * @return string value provided by expression
     */
    String evaluate(final AttributeValueDecorator attributeValueDecorator) throws ProcessException;

    /**
     * <p>
     * Evaluates the expression that was compiled for this <code>AttributeExpression</code>
     * and returns the result. If a result cannot be evaluated, a
     * {@link ProcessException} can be thrown.
     * </p>
     * @param flowFile to use for evaluating expression
     * @return string value provided by expression
     */
    String evaluate(final FlowFile flowFile) throws ProcessException;

    /**
     * <p>
     * Evaluates the expression that was compiled for this <code>AttributeExpression</code>
     * and returns the result. If a result cannot be evaluated, a
     * {@link ProcessException} can be thrown.
     * </p>
     * <p>
     * Implementations of the <code>AttributeExpression</code> interface are <em>required</em>
     * to call the AttributeValueDecorator for all string values prior to evaluating the value.
     * This includes attribute keys/values, literals, and return values.
     * All {@link ResultType#STRING} return values should be assumed to have been retrieved
     * from a source using an AttributeValueDecorator and only the end user needs to
     * call the provided AttributeValueDecorator.
     * </p>
     *
     * @param flowFile to use for evaluating expression
     * @param attributeValueDecorator decorator for attribute values
     * @return string value provided by expression
     */
    String evaluate(final FlowFile flowFile, final AttributeValueDecorator attributeValueDecorator) throws ProcessException;

    /**
     * Defines the possible return types for a {@code AttributeExpression}.
     */
    enum ResultType {

        /**
         * STRING is the type the decorator contract covers: such results are assumed to be
         * decorated already, so only the end user applies the decorator.
         */
        STRING,
        BOOLEAN,
        WHOLE_NUMBER,
        DATE,
        DECIMAL,
        /**
         * NUMBER stands beside WHOLE_NUMBER and DECIMAL as a separate constant, so code switching
         * on ResultType must handle all three.
         */
        NUMBER
    }

    /**
     * Reports the kind of value the compiled expression yields, while every evaluate overload
     * still returns a String; callers interpret that string according to this type.
     */
    ResultType getResultType();
}
