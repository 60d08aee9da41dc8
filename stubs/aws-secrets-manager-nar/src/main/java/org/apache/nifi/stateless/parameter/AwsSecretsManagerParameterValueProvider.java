/*
 * Stand-in for the AWS Secrets Manager parameter value provider of NiFi's AWS NAR, which no registry
 * serves at the NiFi version the function runs: the provider type that the Lambda handler registers.
 * Each secret is read with the AWS SDK's Secrets Manager client, so it goes wherever the SDK's own
 * settings point (AWS_ENDPOINT_URL and the like).
 */
package org.apache.nifi.stateless.parameter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;

import org.apache.nifi.components.PropertyDescriptor;

import software.amazon.awssdk.http.urlconnection.UrlConnectionHttpClient;
import software.amazon.awssdk.services.secretsmanager.SecretsManagerClient;
import software.amazon.awssdk.services.secretsmanager.model.ResourceNotFoundException;

/**
 * A secret holds a JSON object; a parameter's value is the field named as the parameter.
 */
public class AwsSecretsManagerParameterValueProvider extends AbstractSecretBasedParameterValueProvider {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private SecretsManagerClient secretsManager;

    @Override
    protected List<PropertyDescriptor> getAdditionalSupportedPropertyDescriptors() {
        return Collections.emptyList();
    }

    @Override
    protected void additionalInit(final ParameterValueProviderInitializationContext context) {
        secretsManager = SecretsManagerClient.builder().httpClientBuilder(UrlConnectionHttpClient.builder()).build();
    }

    /**
     * Null when the secret or its field is absent, so the parameter counts as not defined here.
     */
    @Override
    protected String getSecretValue(final String secretName, final String keyName) {
        final String secretString;
        try {
            secretString = secretsManager.getSecretValue(request -> request.secretId(secretName)).secretString();
        } catch (final ResourceNotFoundException e) {
            return null;
        }

        try {
            final JsonNode value = objectMapper.readTree(secretString).get(keyName);
            return value == null ? null : value.asText();
        } catch (final IOException e) {
            throw new UncheckedIOException("Secret " + secretName + " does not hold a JSON object", e);
        }
    }
}
