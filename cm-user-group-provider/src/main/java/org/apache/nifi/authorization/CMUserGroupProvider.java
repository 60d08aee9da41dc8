/*
 * Supplies authorization users and groups from a snapshot that pairs one configured group name
 * with a set of node hostnames read from NiFi, NiFi Registry and Knox node properties files.
 * onConfigured reads the settings, resolves each file path, installs an empty snapshot and
 * schedules refresh on one background thread. Each refresh builds a whole new snapshot and swaps
 * it into an atomic reference. Every lookup reads whichever snapshot is current at that moment.
 * preDestruction tears down the current snapshot and stops the refresher.
 */
package org.apache.nifi.authorization;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.nifi.authorization.cm.CMNodeConfigReader;
import org.apache.nifi.authorization.cm.CMUserGroupDTO;
import org.apache.nifi.authorization.exception.AuthorizationAccessException;
import org.apache.nifi.authorization.exception.AuthorizerCreationException;
import org.apache.nifi.authorization.exception.AuthorizerDestructionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CMUserGroupProvider implements UserGroupProvider {


    public static final String NIFI_GROUP = "NiFi Group";
    public static final String NIFI_NODES_PROPERTIES_LOCATION = "NiFi Nodes Properties Location";
    public static final String NIFI_REGISTRY_NODES_PROPERTIES_LOCATION = "NiFi Registry Nodes Properties Location";
    public static final String KNOX_NODES_PROPERTIES_LOCATION = "Knox Nodes Properties Location";
    public static final String INFER_UNQUALIFIED_HOSTNAMES = "Infer Unqualified Hostnames";

    private final Logger logger = LoggerFactory.getLogger(this.getClass());

    private String group;
    private Path nifiNodesPropertiesPath;
    private Path knoxNodesPropertiesPath;
    private Path nifiRegistryNodesPropertiesPath;
    private boolean inferUnqualifiedHostnames;
    private final CMNodeConfigReader nodeReader = new CMNodeConfigReader();
    private final AtomicReference<CMUserGroupDTO> userGroupHolderWrapper = new AtomicReference<>();
    /**
     * Read only when onConfigured schedules the refresh, so a change made after that call has no
     * effect on the running schedule.
     */
    private int pollConfigPeriodSeconds = 30;

    /**
     * A single thread means refreshes never overlap, so only one task at a time rebuilds and swaps
     * the snapshot.
     */
    private final ScheduledExecutorService refreshExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder()
            .setNameFormat(this.getClass().getSimpleName() + "-refresher-%d").build());

    @Override
    public void initialize(UserGroupProviderInitializationContext initializationContext) throws AuthorizerCreationException {
    }

    @Override
    public void onConfigured(AuthorizerConfigurationContext configurationContext) throws AuthorizerCreationException {
        Map<String, String> properties = configurationContext.getProperties();

        group = properties.get(NIFI_GROUP);
        nifiNodesPropertiesPath = getNodeConfigPath(NIFI_NODES_PROPERTIES_LOCATION, properties);
        nifiRegistryNodesPropertiesPath = getNodeConfigPath(NIFI_REGISTRY_NODES_PROPERTIES_LOCATION, properties);
        knoxNodesPropertiesPath = getNodeConfigPath(KNOX_NODES_PROPERTIES_LOCATION, properties);

        String inferUnqualifiedHostnamesValue = properties.get(INFER_UNQUALIFIED_HOSTNAMES);
        // Only the exact lowercase string "true" enables inference; values such as "TRUE" or "yes"
        // leave the flag false.
        if (inferUnqualifiedHostnamesValue != null && "true".equals(inferUnqualifiedHostnamesValue)) {
            inferUnqualifiedHostnames = true;
        }

        // An empty snapshot is installed before scheduling so that lookups arriving before the
        // first refresh finishes find a holder rather than null.
        CMUserGroupDTO newCMUserGroupDTO = new CMUserGroupDTO(group, Collections.<String> emptySet());
        userGroupHolderWrapper.set(newCMUserGroupDTO);

        // An initial delay of zero runs the first refresh at once; later runs follow every
        // pollConfigPeriodSeconds, which is 30 seconds unless changed beforehand.
        refreshExecutor.scheduleAtFixedRate(() -> refresh(), 0, pollConfigPeriodSeconds, TimeUnit.SECONDS);
    }

    /**
     * Returns the path only when the property is non-blank and the file exists at that moment;
     * every other case logs a message and returns null, and refresh still passes that null to the
     * node reader.
     */
    private Path getNodeConfigPath(String propertyName, Map<String, String> properties) {
        String nodeConfigLocation = properties.get(propertyName);
        if (nodeConfigLocation != null && !nodeConfigLocation.trim().isEmpty()) {
            try {
                Path nodeConfigPath = Paths.get(nodeConfigLocation);
                File nodeConfigFile = nodeConfigPath.toFile();
                if (nodeConfigFile.exists()) {
                    return nodeConfigPath;
                }
                logger.warn("'{}' does not exist at specified location '{}'", propertyName, nodeConfigFile.getAbsolutePath());

            } catch (Exception e) {
                // Paths.get throws InvalidPathException for a malformed location string, which
                // lands here instead of failing configuration.
                logger.error("Unable to create path for '{}' at '{}'", propertyName, nodeConfigLocation, e);
            }
        } else {
            logger.warn("'{}' is not specified, node config will not be loaded", propertyName);
        }
        return null;
    }


    @Override
    public void preDestruction() throws AuthorizerDestructionException {
        getUserGroupHolder().preDestruction();

        try {
            // shutdownNow cancels the periodic task and interrupts a refresh that is in progress.
            refreshExecutor.shutdownNow();
        } catch (Exception e) {
            logger.error("Error while shutting down refreshExecutor.");
        }
    }

    protected void refresh() {
        logger.debug("Beginning refresh...");

        /**
         * Load data into a new CMUserGroupDTO and then swap the reference,
         * so readers never see a partially refreshed state.
         */
        try {
            Set<String> nifiNodes = nodeReader.getNodes(nifiNodesPropertiesPath);
            Set<String> knoxNodes = nodeReader.getNodes(knoxNodesPropertiesPath);
            Set<String> nifiRegistryNodes = nodeReader.getNodes(nifiRegistryNodesPropertiesPath);
            // A HashSet union means a host listed in several files appears only once.
            Set<String> nodes = new HashSet<>();
            nodes.addAll(nifiNodes);
            nodes.addAll(knoxNodes);
            nodes.addAll(nifiRegistryNodes);
            // For example, "node1.example.com" also adds "node1", so the short name is matched as
            // well.
            if (inferUnqualifiedHostnames) {
                Set<String> inferredNodes = getInferredNodes(nodes);
                nodes.addAll(inferredNodes);
            }
            if(logger.isDebugEnabled()) {
                nodes.forEach(n -> logger.debug("Found node [{}]", n));
            }

            CMUserGroupDTO newCMUserGroupDTO = new CMUserGroupDTO(group, nodes);

            // The snapshot to destroy is captured before the swap, so readers move to the new one
            // before the old one is torn down.
            CMUserGroupDTO oldCMUserGroupDTO = userGroupHolderWrapper.get();
            userGroupHolderWrapper.set(newCMUserGroupDTO);

            // Destroy old data after switching the reference.
            Optional.ofNullable(oldCMUserGroupDTO).ifPresent(CMUserGroupDTO::preDestruction);

            logger.debug("Finished refresh");
        } catch (Throwable e) {
            logger.error("Error while refreshing user/group settings.", e);
        }
    }

    private Set<String> getInferredNodes(Set<String> nodes) {
        Set<String> inferredNodes = new HashSet<>();
        for(String node : nodes) {
            int firstSeparator = node.indexOf(".");
            // A separator at index zero, as in ".local", or no dot at all, adds nothing.
            if(firstSeparator > 0) {
                String inferredNode = node.substring(0, firstSeparator);
                inferredNodes.add(inferredNode);
            }
        }
        return inferredNodes;
    }

    @Override
    public Set<User> getUsers() throws AuthorizationAccessException {
        // Each lookup reads the reference again, so two consecutive calls may be served by
        // different snapshots if a refresh runs between them.
        return getUserGroupHolder().getUsers();
    }

    @Override
    public User getUser(String identifier) throws AuthorizationAccessException {
        return getUserGroupHolder().getUser(identifier);
    }

    @Override
    public User getUserByIdentity(String identity) throws AuthorizationAccessException {
        return getUserGroupHolder().getUserByIdentity(identity);
    }

    @Override
    public Set<Group> getGroups() throws AuthorizationAccessException {
        return getUserGroupHolder().getGroups();
    }

    @Override
    public Group getGroup(String identifier) throws AuthorizationAccessException {
        return getUserGroupHolder().getGroup(identifier);
    }

    @Override
    public UserAndGroups getUserAndGroups(String identity) throws AuthorizationAccessException {
        return getUserGroupHolder().getUserAndGroups(identity);
    }

    /**
     * Return the current CMUserGroupDTO.
     * Methods in this class should always use this method to access contents.
     */
    private CMUserGroupDTO getUserGroupHolder() {
        return userGroupHolderWrapper.get();
    }

    /**
     * Package-private, for changing the period; it must be called before onConfigured to take
     * effect.
     */
    void setPollConfigPeriodSeconds(int pollConfigPeriodSeconds) {
        this.pollConfigPeriodSeconds = pollConfigPeriodSeconds;
    }
}
