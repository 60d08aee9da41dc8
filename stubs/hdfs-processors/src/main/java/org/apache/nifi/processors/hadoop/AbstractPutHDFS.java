/*
 * Stand-in for AbstractPutHDFS of NiFi's HDFS processors, which no registry serves at a version that
 * has it: the base that PutCDPObjectStore extends. It holds only what that processor calls or
 * overrides, and writes each FlowFile through the processor's Hadoop FileSystem.
 */
package org.apache.nifi.processors.hadoop;

import java.io.IOException;
import java.io.OutputStream;
import java.util.EnumSet;

import org.apache.hadoop.fs.CreateFlag;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.permission.FsPermission;
import org.apache.nifi.components.AllowableValue;
import org.apache.nifi.components.PropertyDescriptor;
import org.apache.nifi.flowfile.FlowFile;
import org.apache.nifi.flowfile.attributes.CoreAttributes;
import org.apache.nifi.processor.ProcessContext;
import org.apache.nifi.processor.ProcessSession;
import org.apache.nifi.processor.Relationship;
import org.apache.nifi.processor.exception.ProcessException;

/**
 * Writes each FlowFile under the evaluated Directory, resolving a clash with an existing file by the
 * Conflict Resolution Strategy; subclasses give the relationships and the file's write settings.
 */
public abstract class AbstractPutHDFS extends AbstractHadoopProcessor {

    protected static final String REPLACE_RESOLUTION = "replace";
    protected static final String IGNORE_RESOLUTION = "ignore";
    protected static final String FAIL_RESOLUTION = "fail";
    protected static final String APPEND_RESOLUTION = "append";

    public static final PropertyDescriptor CONFLICT_RESOLUTION = new PropertyDescriptor.Builder()
            .name("Conflict Resolution Strategy")
            .description("Indicates what should happen when a file with the same name already exists in the output directory")
            .required(true)
            .defaultValue(FAIL_RESOLUTION)
            .allowableValues(
                    new AllowableValue(REPLACE_RESOLUTION, REPLACE_RESOLUTION, "Replaces the existing file if any."),
                    new AllowableValue(IGNORE_RESOLUTION, IGNORE_RESOLUTION, "Leaves the existing file and routes the FlowFile to success."),
                    new AllowableValue(FAIL_RESOLUTION, FAIL_RESOLUTION, "Leaves the existing file and routes the FlowFile to failure."),
                    new AllowableValue(APPEND_RESOLUTION, APPEND_RESOLUTION, "Appends to the existing file if any, creates a new file otherwise."))
            .build();

    protected abstract Relationship getSuccessRelationship();

    protected abstract Relationship getFailureRelationship();

    protected abstract long getBlockSize(ProcessContext context, ProcessSession session, FlowFile flowFile, Path dirPath);

    protected abstract int getBufferSize(ProcessContext context, ProcessSession session, FlowFile flowFile);

    protected abstract short getReplication(ProcessContext context, ProcessSession session, FlowFile flowFile, Path dirPath);

    protected abstract boolean shouldIgnoreLocality(ProcessContext context, ProcessSession session);

    /** Null leaves the owner as the file system sets it. */
    protected abstract String getOwner(ProcessContext context, FlowFile flowFile);

    /** Null leaves the group as the file system sets it. */
    protected abstract String getGroup(ProcessContext context, FlowFile flowFile);

    @Override
    public void onTrigger(final ProcessContext context, final ProcessSession session) throws ProcessException {
        FlowFile flowFile = session.get();
        if (flowFile == null) {
            return;
        }

        final FileSystem fileSystem = getFileSystem();
        if (fileSystem == null) {
            getLogger().error("Hadoop file system not configured; routing {} to failure", flowFile);
            session.transfer(session.penalize(flowFile), getFailureRelationship());
            context.yield();
            return;
        }

        final String filename = flowFile.getAttribute(CoreAttributes.FILENAME.key());
        // This stub runs the write as the current process user, while NiFi's AbstractPutHDFS
        // performs it inside the processor's UserGroupInformation doAs.
        try {
            final Path dirPath = getNormalizedPath(context, DIRECTORY, flowFile);
            final Path file = new Path(dirPath, filename);
            final String resolution = context.getProperty(CONFLICT_RESOLUTION).getValue();
            final boolean exists = fileSystem.exists(file);
            if (exists && FAIL_RESOLUTION.equals(resolution)) {
                getLogger().warn("{} already exists; routing {} to failure", file, flowFile);
                session.transfer(session.penalize(flowFile), getFailureRelationship());
                return;
            }
            if (exists && IGNORE_RESOLUTION.equals(resolution)) {
                session.transfer(flowFile, getSuccessRelationship());
                return;
            }
            final boolean append = exists && APPEND_RESOLUTION.equals(resolution);
            if (!fileSystem.exists(dirPath)) {
                fileSystem.mkdirs(dirPath);
            }

            final int bufferSize = getBufferSize(context, session, flowFile);
            final short replication = getReplication(context, session, flowFile, dirPath);
            final long blockSize = getBlockSize(context, session, flowFile, dirPath);
            final EnumSet<CreateFlag> flags = EnumSet.of(CreateFlag.CREATE, CreateFlag.OVERWRITE);
            if (shouldIgnoreLocality(context, session)) {
                flags.add(CreateFlag.IGNORE_CLIENT_LOCALITY);
            }
            session.read(flowFile, in -> {
                // This stub writes straight to the target file, while NiFi's AbstractPutHDFS
                // writes a dot-prefixed temporary file and renames it once written, except when
                // appending.
                try (OutputStream out = append ? fileSystem.append(file, bufferSize)
                        : fileSystem.create(file, FsPermission.getFileDefault(), flags, bufferSize, replication, blockSize, null)) {
                    in.transferTo(out);
                }
            });

            final String owner = getOwner(context, flowFile);
            final String group = getGroup(context, flowFile);
            if (owner != null || group != null) {
                fileSystem.setOwner(file, owner, group);
            }

            flowFile = session.putAttribute(flowFile, CoreAttributes.FILENAME.key(), filename);
            flowFile = session.putAttribute(flowFile, ABSOLUTE_HDFS_PATH_ATTRIBUTE, dirPath.toString());
            session.getProvenanceReporter().send(flowFile, file.toString());
            session.transfer(flowFile, getSuccessRelationship());
        } catch (final IOException | ProcessException e) {
            getLogger().error("Failed to write {}; routing to failure", flowFile, e);
            session.transfer(session.penalize(flowFile), getFailureRelationship());
        }
    }
}
