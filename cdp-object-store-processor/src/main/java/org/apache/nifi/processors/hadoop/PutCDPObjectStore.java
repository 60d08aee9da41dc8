/*
 * Writes incoming FlowFile content to an object store through the Hadoop FileSystem API, reusing
 * the write logic inherited from AbstractPutHDFS and filling in its hooks for relationships,
 * properties, configuration and per-file write parameters. Hadoop configuration is shaped in
 * preProcessConfiguration: dynamic properties are copied in first, then Storage Location, if set,
 * replaces fs.defaultFS. The inherited Kerberos principal, password and keytab descriptors are
 * relabeled as CDP user credentials. Block size and replication are read from the filesystem for
 * the Directory property's path, and buffer size is read from the loaded configuration.
 */
package org.apache.nifi.processors.hadoop;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.nifi.annotation.behavior.DynamicProperty;
import org.apache.nifi.annotation.behavior.InputRequirement;
import org.apache.nifi.annotation.behavior.ReadsAttribute;
import org.apache.nifi.annotation.behavior.Restriction;
import org.apache.nifi.annotation.behavior.WritesAttribute;
import org.apache.nifi.annotation.documentation.CapabilityDescription;
import org.apache.nifi.annotation.documentation.Tags;
import org.apache.nifi.components.PropertyDescriptor;
import org.apache.nifi.components.RequiredPermission;
import org.apache.nifi.expression.ExpressionLanguageScope;
import org.apache.nifi.flowfile.FlowFile;
import org.apache.nifi.processor.ProcessContext;
import org.apache.nifi.processor.ProcessSession;
import org.apache.nifi.processor.Relationship;
import org.apache.nifi.processor.util.StandardValidators;

@InputRequirement(InputRequirement.Requirement.INPUT_REQUIRED)
@Tags({"hadoop", "HCFS", "HDFS", "put", "copy", "filesystem", "CDP", "GCP", "GCS", "Google", "S3", "AWS", "ADLS", "Azure"})
@CapabilityDescription("Write FlowFile data to an object store.")
@ReadsAttribute(attribute = "filename", description = "The name of the file written to the object store comes from the value of this attribute.")
@WritesAttribute(attribute = "filename", description = "The name of the file written to object store is stored in this attribute.")
@Restriction(
    requiredPermission = RequiredPermission.WRITE_DISTRIBUTED_FILESYSTEM,
    explanation = "Provides operator the ability to delete any file that NiFi has access to in object store or the local filesystem.")
@DynamicProperty(
    name = "A Hadoop client configuration name",
    value = "The value to set it to",
    expressionLanguageScope = ExpressionLanguageScope.FLOWFILE_ATTRIBUTES,
    description = "Sets and if already set, overwrites the Hadoop client configuration with the given name.")
public class PutCDPObjectStore extends AbstractPutHDFS {
    // Hadoop key for the default filesystem URI. Storage Location is written into it, and any
    // dynamic property with this name is filtered out so it can never compete with Storage
    // Location.
    private static final String STORAGE_LOCATION_PROPERTY = "fs.defaultFS";
    // relationships
    private static final Relationship REL_SUCCESS = new Relationship.Builder()
            .name("success")
            .description("Files that have been successfully written to the object store are transferred to this relationship")
            .build();

    private static final Relationship REL_FAILURE = new Relationship.Builder()
            .name("failure")
            .description("Files that could not be written to the object store for some reason are transferred to this relationship")
            .build();
    // Filled once in the static block, and getRelationships hands out this same set instance on
    // every call.
    private static final Set<Relationship> RELATIONSHIPS = new HashSet<>();
    // Optional. It is evaluated without a FlowFile, so its value comes from the variable registry
    // and is the same for every file.
    public static final PropertyDescriptor STORAGE_LOCATION;

    static {
        RELATIONSHIPS.add(REL_SUCCESS);
        RELATIONSHIPS.add(REL_FAILURE);

        // properties
        STORAGE_LOCATION = new PropertyDescriptor.Builder()
                .name("cdp-storage-location")
                .displayName("Storage Location")
                .description("If set, overwrites the location of the object store set by the resources in 'Configuration Resources'. Example: \\'s3a://myBucket/myDirectory\\'.")
                .required(false)
                .addValidator(StandardValidators.NON_EMPTY_VALIDATOR)
                .expressionLanguageSupported(ExpressionLanguageScope.VARIABLE_REGISTRY)
                .build();
    }

    @Override
    public Set<Relationship> getRelationships() {
        return RELATIONSHIPS;
    }

    @Override
    protected List<PropertyDescriptor> getSupportedPropertyDescriptors() {
        // Builds a new list on each call and exposes only the descriptors added here. Inherited
        // descriptors are copied with fromPropertyDescriptor, so their validators and other
        // settings are kept and only the labels, descriptions or defaults are replaced.
        final List<PropertyDescriptor> properties = new LinkedList<>();
        properties.add(new PropertyDescriptor.Builder().fromPropertyDescriptor(DIRECTORY)
                .description("The path (absolute or relative to the Storage Location) to the parent directory to which files should be " +
                        "written into. The directory will be created if it doesn't exist.")
                .build());

        properties.add(STORAGE_LOCATION);
        properties.add(CONFLICT_RESOLUTION);
        // The principal, password and keytab descriptors come from the inherited
        // kerberosProperties. Only their display names and descriptions change, so their meaning
        // stays Kerberos authentication.
        properties.add(new PropertyDescriptor.Builder().fromPropertyDescriptor(kerberosProperties.getKerberosPrincipal())
                .displayName("CDP Username")
                .description("CDP User name. " +
                        "Recommendation is to create a dedicated Machine User in the CDP User Management UI.")
                .build());
        properties.add(new PropertyDescriptor.Builder().fromPropertyDescriptor(kerberosProperties.getKerberosPassword())
                .displayName("Workload Password")
                .description("Workload password associated to your CDP User. " +
                        "You can set it in the CDP User Management UI. " +
                        "If you don't want to use a workload password, you can use the below keytab property.")
                .build());
        properties.add(new PropertyDescriptor.Builder().fromPropertyDescriptor(kerberosProperties.getKerberosKeytab())
                .displayName("CDP User keytab")
                .description("You can generate and deploy a keytab file for your user from the CDP User Management UI." +
                        "If you don't want to use a keytab, you can use the above workload password property.")
                .build());
        // Defaults to a local core-site.xml, which supplies fs.defaultFS unless Storage Location
        // overrides it.
        properties.add(new PropertyDescriptor.Builder().fromPropertyDescriptor(HADOOP_CONFIGURATION_RESOURCES)
                .displayName("Configuration Resources")
                .defaultValue("/etc/hadoop/conf/core-site.xml")
                .description("\"A file or comma separated list of files which contains the object store " +
                        "configuration.")
                .build());
        return properties;
    }

    @Override
    protected Relationship getSuccessRelationship() {
        return REL_SUCCESS;
    }

    @Override
    protected Relationship getFailureRelationship() {
        return REL_FAILURE;
    }

    @Override
    protected void preProcessConfiguration(Configuration config, ProcessContext context) {
        // Copies each dynamic property's configured value into the Hadoop configuration under the
        // same key, overwriting values loaded from Configuration Resources. A dynamic property
        // named fs.defaultFS is skipped.
        context.getProperties().entrySet().stream()
                .filter(e -> e.getKey().isDynamic())
                .filter(e -> !e.getKey().getName().equals(STORAGE_LOCATION_PROPERTY))
                .forEach(e -> config.set(e.getKey().getName(), e.getValue()));
        if (context.getProperty(STORAGE_LOCATION).isSet()) {
            config.set(STORAGE_LOCATION_PROPERTY, context.getProperty(STORAGE_LOCATION).evaluateAttributeExpressions().getValue());
        }
    }

    @Override
    protected PropertyDescriptor getSupportedDynamicPropertyDescriptor(final String propertyDescriptorName) {
        // Accepts any property name the user adds as a dynamic Hadoop setting. Its value must not
        // be blank.
        return new PropertyDescriptor.Builder()
                .name(propertyDescriptorName)
                .addValidator(StandardValidators.NON_BLANK_VALIDATOR)
                .expressionLanguageSupported(ExpressionLanguageScope.FLOWFILE_ATTRIBUTES)
                .dynamic(true)
                .build();
    }


    @Override
    protected long getBlockSize(ProcessContext context, ProcessSession session, FlowFile flowFile, Path dirPath) {
        // Uses the Directory property evaluated against this FlowFile, not the dirPath argument. A
        // relative directory is resolved by the Hadoop FileSystem against its working directory on
        // the default filesystem.
        String dirValue = context.getProperty(DIRECTORY).evaluateAttributeExpressions(flowFile).getValue();
        Path configuredRootDirPath = new Path(dirValue);

        try {
            // Takes the block size reported in the directory's status. This fails with an
            // IOException when the status cannot be read, for example when the directory has not
            // been created yet.
            return getFileSystem().getFileStatus(configuredRootDirPath).getBlockSize();
        } catch (IOException e) {
            getLogger().warn("Error happened during acquiring status for {}. Determining the block size using default value.", new Object[]{configuredRootDirPath, e});
        }

        // Fallback when the status lookup failed: the filesystem's default block size for the same
        // path.
        return getFileSystem().getDefaultBlockSize(configuredRootDirPath);
    }

    @Override
    protected int getBufferSize(ProcessContext context, ProcessSession session, FlowFile flowFile) {
        // Reads io.file.buffer.size from the Hadoop configuration built above, using 4096 bytes
        // when the key is absent.
        return getConfiguration().getInt("io.file.buffer.size", 4096);
    }

    @Override
    protected short getReplication(ProcessContext context, ProcessSession session, FlowFile flowFile, Path dirPath) {
        // Evaluates the same Directory path as getBlockSize and likewise ignores dirPath.
        String dirValue = context.getProperty(DIRECTORY).evaluateAttributeExpressions(flowFile).getValue();
        Path configuredRootDirPath = new Path(dirValue);

        // Unlike getBlockSize, this has no status lookup or fallback. It asks the filesystem
        // directly for its default replication for the path.
        return getFileSystem().getDefaultReplication(configuredRootDirPath);
    }

    @Override
    protected boolean shouldIgnoreLocality(ProcessContext context, ProcessSession session) {
        // Always false, so the locality setting is never ignored for this processor.
        return false;
    }

    @Override
    protected String getOwner(ProcessContext context, FlowFile flowFile) {
        // No owner is supplied for written files.
        return null;
    }

    @Override
    protected String getGroup(ProcessContext context, FlowFile flowFile) {
        // No group is supplied for written files.
        return null;
    }
}
