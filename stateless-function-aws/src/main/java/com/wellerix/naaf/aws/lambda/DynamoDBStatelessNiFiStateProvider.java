/*
 * Keeps a string-to-string state map for each instance and scope in a DynamoDB table, storing each
 * map as one JSON string attribute. The constructor does all the setup before any state call. It
 * reads the table name and billing settings from environment variables and looks the table up with
 * describeTable. If the table is missing it creates it, then polls while the table is CREATING or
 * UPDATING, and throws unless the table ends ACTIVE. storeState and retrieveState then share the
 * one client and ObjectMapper and address items by instanceId as hash key and scope name as range
 * key.
 */
package com.wellerix.naaf.aws.lambda;

import com.wellerix.naaf.StatelessNiFiStateProvider;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;
import software.amazon.awssdk.services.dynamodb.DynamoDbClient;
import software.amazon.awssdk.services.dynamodb.model.AttributeDefinition;
import software.amazon.awssdk.services.dynamodb.model.AttributeValue;
import software.amazon.awssdk.services.dynamodb.model.BillingMode;
import software.amazon.awssdk.services.dynamodb.model.CreateTableRequest;
import software.amazon.awssdk.services.dynamodb.model.DescribeTableRequest;
import software.amazon.awssdk.services.dynamodb.model.GetItemRequest;
import software.amazon.awssdk.services.dynamodb.model.GetItemResponse;
import software.amazon.awssdk.services.dynamodb.model.KeySchemaElement;
import software.amazon.awssdk.services.dynamodb.model.KeyType;
import software.amazon.awssdk.services.dynamodb.model.ProvisionedThroughput;
import software.amazon.awssdk.services.dynamodb.model.PutItemRequest;
import software.amazon.awssdk.services.dynamodb.model.ResourceNotFoundException;
import software.amazon.awssdk.services.dynamodb.model.ScalarAttributeType;
import software.amazon.awssdk.services.dynamodb.model.TableStatus;

public class DynamoDBStatelessNiFiStateProvider implements StatelessNiFiStateProvider {

    private static final Logger logger = LoggerFactory.getLogger(DynamoDBStatelessNiFiStateProvider.class);

    private static final String DYNAMODB_STATE_TABLE_VAR = "DYNAMODB_STATE_TABLE";
    private static final String DYNAMODB_BILLING_MODE_VAR = "DYNAMODB_BILLING_MODE";
    private static final String DYNAMODB_WRITE_CAPACITY_UNITS_VAR = "DYNAMODB_WRITE_CAPACITY_UNITS";
    private static final String DYNAMODB_READ_CAPACITY_UNITS_VAR = "DYNAMODB_READ_CAPACITY_UNITS";
    private static final String DEFAULT_STATE_TABLE = "nifi_state";

    /**
     * These names serve both as item attribute keys and as the key schema in createTable, so a
     * table built under other names would not match the keys sent by storeState and retrieveState.
     */
    public static final String INSTANCE_ID = "instanceId";
    public static final String SCOPE = "scope";
    public static final String STATE = "state";

    private final BillingMode billingMode;
    /**
     * Both capacity fields stay null unless billingMode is PROVISIONED, and createTable reads them
     * only under that mode.
     */
    private final Long readCapacityUnits;
    private final Long writeCapacityUnits;
    private final String tableName;
    private final DynamoDbClient dynamoDbClient;
    private final ObjectMapper objectMapper;

    public DynamoDBStatelessNiFiStateProvider() {
        this.objectMapper = new ObjectMapper();
        this.dynamoDbClient = DynamoDbClient.builder()
            .credentialsProvider(DefaultCredentialsProvider.builder().build())
            .build();

        tableName = Optional.ofNullable(System.getenv(DYNAMODB_STATE_TABLE_VAR)).orElse(DEFAULT_STATE_TABLE);

        final String billingModeValue = System.getenv(DYNAMODB_BILLING_MODE_VAR);
        if (billingModeValue == null) {
            logger.info("Defaulting DynamoDB Billing Mode to PAY_PER_REQUEST for State Provider");
            billingMode = BillingMode.PAY_PER_REQUEST;
        } else {
            // The value must be the SDK's enum string, such as PROVISIONED or PAY_PER_REQUEST; any
            // mode other than PROVISIONED skips the capacity lookup below.
            billingMode = BillingMode.fromValue(billingModeValue);
        }

        // Capacity settings are read only here, so a provisioned setup without
        // DYNAMODB_READ_CAPACITY_UNITS or DYNAMODB_WRITE_CAPACITY_UNITS fails construction before
        // any table call.
        if (billingMode == BillingMode.PROVISIONED) {
            readCapacityUnits = getCapacityUnits(DYNAMODB_READ_CAPACITY_UNITS_VAR);
            writeCapacityUnits = getCapacityUnits(DYNAMODB_WRITE_CAPACITY_UNITS_VAR);
        } else {
            readCapacityUnits = null;
            writeCapacityUnits = null;
        }

        // A null status means describeTable raised ResourceNotFoundException, which is the signal
        // to create the table.
        TableStatus tableStatus = getTableStatus(tableName);
        if (tableStatus == null) {
            // The status read right after creation goes to handleTableStatus, which waits while it
            // is CREATING.
            tableStatus = createTable(tableName);
        }

        tableStatus = handleTableStatus(tableName, tableStatus);

        // Any final status other than ACTIVE, such as DELETING, aborts construction, so no
        // provider exists without a usable table.
        if (tableStatus != TableStatus.ACTIVE) {
            logger.error("DynamoDB table {} was in invalid state {}, so NiFi's state cannot be stored or retrieved", tableName, tableStatus);
            throw new RuntimeException(String.format("DynamoDB table %s was in invalid state %s, so NiFi's state cannot be stored or retrieved", tableName, tableStatus));
        }
    }

    /**
     * Long.parseLong throws NumberFormatException for non-numeric text, for example "5 " with a
     * trailing space.
     */
    private Long getCapacityUnits(final String environmentVariableName) {
        final String value = System.getenv(environmentVariableName);
        if (value == null) {
            throw new IllegalArgumentException(environmentVariableName + " Environment Variable is required when " + DYNAMODB_BILLING_MODE_VAR + " is PROVISIONED");
        }

        return Long.parseLong(value);
    }


    /**
     * putItem replaces the whole item for the (instanceId, scope) key, so each call overwrites
     * earlier state rather than merging keys. For example {"offset":"42"} is stored as that exact
     * JSON text.
     */
    @Override
    public void storeState(final String instanceId, final StateScope scope, final Map<String, String> state) {
        final Map<String, AttributeValue> attributes = new HashMap<>();

        final String stateJson;
        try {
            stateJson = objectMapper.writeValueAsString(state);
        } catch (final JsonProcessingException e) {
            throw new RuntimeException("Could not write state for instance " + instanceId, e);
        }

        // Both key-schema attributes must be present or putItem cannot address the item.
        attributes.put(INSTANCE_ID, AttributeValue.builder().s(instanceId).build());
        attributes.put(SCOPE, AttributeValue.builder().s(scope.name()).build());
        attributes.put(STATE, AttributeValue.builder().s(stateJson).build());

        final PutItemRequest request = PutItemRequest.builder()
            .tableName(tableName)
            .item(attributes)
            .build();

        dynamoDbClient.putItem(request);
    }

    /**
     * Fetches by the same composite key storeState writes. It returns null, not an empty map, when
     * the fetched item has no state attribute, so callers must handle null.
     */
    @Override
    public Map<String, String> retrieveState(final String instanceId, final StateScope scope) {
        final Map<String, AttributeValue> key = new HashMap<>();
        key.put(INSTANCE_ID, AttributeValue.builder().s(instanceId).build());
        key.put(SCOPE, AttributeValue.builder().s(scope.name()).build());

        final GetItemRequest request = GetItemRequest.builder()
            .tableName(tableName)
            .key(key)
            .build();

        final GetItemResponse response = dynamoDbClient.getItem(request);
        final AttributeValue stateValue = response.item().get(STATE);
        if (stateValue == null) {
            logger.info("State attribute has not been stored for {}, scope {}", instanceId, scope);
            return null;
        }

        final String stateJson = stateValue.s();
        try {
            // The raw Map.class target gives back whatever JSON types were stored; because
            // storeState writes only Map<String, String>, the values come back as strings.
            return objectMapper.readValue(stateJson, Map.class);
        } catch (final JsonProcessingException e) {
            throw new IllegalStateException("Failed to parse state for instance " + instanceId, e);
        }
    }


    /**
     * Builds a composite string key with instanceId as HASH and scope as RANGE. Only key
     * attributes need definitions, so the state attribute is not declared.
     */
    private TableStatus createTable(final String tableName) {
        final CreateTableRequest.Builder builder = CreateTableRequest.builder()
            .tableName(tableName)
            .attributeDefinitions(
                AttributeDefinition.builder()
                    .attributeName(INSTANCE_ID)
                    .attributeType(ScalarAttributeType.S)
                    .build(),
                AttributeDefinition.builder()
                    .attributeName(SCOPE)
                    .attributeType(ScalarAttributeType.S)
                    .build()
            )
            .keySchema(
                KeySchemaElement.builder()
                    .attributeName(INSTANCE_ID)
                    .keyType(KeyType.HASH)
                    .build(),
                KeySchemaElement.builder()
                    .attributeName(SCOPE)
                    .keyType(KeyType.RANGE)
                    .build()
            )
            .billingMode(billingMode);

        // Provisioned throughput is attached only for PROVISIONED, using the units the constructor
        // read.
        if (billingMode == BillingMode.PROVISIONED) {
            builder.provisionedThroughput(ProvisionedThroughput.builder()
                .readCapacityUnits(readCapacityUnits)
                .writeCapacityUnits(writeCapacityUnits)
                .build());
        }

        dynamoDbClient.createTable(builder.build());
        // The status comes straight after the create call, before the table is usable, so the
        // constructor still has to wait on it.
        return getTableStatus(tableName);
    }

    /**
     * Only CREATING and UPDATING are waited on. Every other status is returned unchanged for the
     * constructor to accept or reject.
     */
    private TableStatus handleTableStatus(final String tableName, TableStatus tableStatus) {
        switch (tableStatus) {
            case CREATING:
            case UPDATING:
                // The status is re-read before each one-second sleep, so the loop ends only once a
                // poll sees ACTIVE. For example, CREATING then ACTIVE on the first poll still
                // sleeps once before returning.
                while (TableStatus.ACTIVE != tableStatus) {
                    tableStatus = getTableStatus(tableName);
                    try {
                        Thread.sleep(1000);
                    } catch (final InterruptedException ex) {
                        // An interrupt ends the wait by throwing, which makes the constructor
                        // fail.
                        throw new RuntimeException("Interrupted thread", ex);
                    }
                }
        }

        return tableStatus;
    }

    /**
     * Returns null only for ResourceNotFoundException; any other SDK error propagates to the
     * caller.
     */
    private TableStatus getTableStatus(final String tableName) {
        final DescribeTableRequest request = DescribeTableRequest.builder()
            .tableName(tableName)
            .build();

        try {
            return dynamoDbClient.describeTable(request)
                .table()
                .tableStatus();
        } catch (final ResourceNotFoundException rnf) {
            logger.info("Table {} does not exist: creating it", tableName);
        }

        return null;
    }
}
