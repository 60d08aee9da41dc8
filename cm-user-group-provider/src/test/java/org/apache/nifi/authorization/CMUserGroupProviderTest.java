/*
 * Configures CMUserGroupProvider from temporary nodes properties files and checks the users and
 * the single group it builds. Each test goes through the configure helper. The helper sets the
 * group name to "nodes", calls initialize and onConfigured the way NiFi would, and then polls
 * until the first refresh has filled the users. The provider field is released after every test by
 * preDestruction; a second provider made inside a test has to be released by that test.
 */
package org.apache.nifi.authorization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.nifi.components.PropertyValue;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CMUserGroupProviderTest {

    @TempDir
    Path dir;

    private final CMUserGroupProvider provider = new CMUserGroupProvider();

    @AfterEach
    void destroy() {
        provider.preDestruction();
    }

    /**
     * Writes a nodes file under the temporary directory; each name=host line contributes one host.
     */
    private Path nodes(final String name, final String content) throws Exception {
        return Files.writeString(dir.resolve(name), content);
    }

    private Set<String> configure(final Map<String, String> properties) throws Exception {
        return configure(provider, properties);
    }

    /** Does NiFi's part, then waits for the first refresh. */
    private static Set<String> configure(final CMUserGroupProvider provider, final Map<String, String> properties) throws Exception {
        // The group name is put into the caller's own map, so a map passed a second time already
        // holds it and this put just overwrites it.
        properties.put(CMUserGroupProvider.NIFI_GROUP, "nodes");
        provider.initialize(null);
        // The context answers only through getProperties; getProperty returns null.
        provider.onConfigured(new AuthorizerConfigurationContext() {
            public String getIdentifier() {
                return "cm-user-group-provider";
            }

            public Map<String, String> getProperties() {
                return properties;
            }

            public PropertyValue getProperty(final String property) {
                return null;
            }
        });
        // Users may not be filled yet when onConfigured returns, so this waits at most 100 × 50 ms
        // = 5 s. A refresh that finds no hosts keeps users empty, uses the full wait and returns
        // an empty set.
        for (int i = 0; i < 100 && provider.getUsers().isEmpty(); i++) {
            Thread.sleep(50);
        }
        return provider.getUsers().stream().map(User::getIdentity).collect(Collectors.toSet());
    }

    @Test
    void nodesOfAllFilesAreUsersOfTheGroup() throws Exception {
        final Map<String, String> properties = new HashMap<>();
        // node.2 is padded with spaces and node.3 is blank, so only two hosts are expected: the
        // padded one trimmed and the blank one dropped.
        properties.put(CMUserGroupProvider.NIFI_NODES_PROPERTIES_LOCATION, nodes("nifi.properties", "node.1=host1.example.com\nnode.2= host2.example.com \nnode.3=  \n").toString());
        // host2.example.com also appears in the Knox file, yet the expected set holds it once.
        properties.put(CMUserGroupProvider.KNOX_NODES_PROPERTIES_LOCATION, nodes("knox.properties", "knox.1=host2.example.com\n").toString());

        assertEquals(Set.of("host1.example.com", "host2.example.com"), configure(properties));
        final Group group = provider.getGroups().iterator().next();
        assertEquals("nodes", group.getName());
        // The group's members are the identifiers of all users, not their identities.
        assertEquals(provider.getUsers().stream().map(User::getIdentifier).collect(Collectors.toSet()), group.getUsers());
        assertEquals(group, provider.getGroup(group.getIdentifier()));

        final User host2 = provider.getUserByIdentity("host2.example.com");
        assertEquals(host2, provider.getUser(host2.getIdentifier()));
        assertEquals(Set.of(group), provider.getUserAndGroups("host2.example.com").getGroups());
    }

    @Test
    void unqualifiedHostnamesAreInferredOnlyForExactlyTrue() throws Exception {
        final Map<String, String> properties = new HashMap<>();
        properties.put(CMUserGroupProvider.NIFI_NODES_PROPERTIES_LOCATION, nodes("nifi.properties", "node.1=host1.example.com\nnode.2=host3\n").toString());
        // With "true", host1.example.com also yields host1, while host3, which has no domain,
        // appears once.
        properties.put(CMUserGroupProvider.INFER_UNQUALIFIED_HOSTNAMES, "true");
        assertEquals(Set.of("host1.example.com", "host1", "host3"), configure(properties));

        // A fresh provider, because the field's provider is already configured. It is released
        // explicitly, since @AfterEach only handles the field.
        final CMUserGroupProvider upperCase = new CMUserGroupProvider();
        // Upper-case "TRUE" is not taken as true, so no short names are added.
        properties.put(CMUserGroupProvider.INFER_UNQUALIFIED_HOSTNAMES, "TRUE");
        assertEquals(Set.of("host1.example.com", "host3"), configure(upperCase, properties));
        upperCase.preDestruction();
    }

    @Test
    void aMissingLocationLeavesTheOtherNodesAndStrangersGetNothing() throws Exception {
        final Map<String, String> properties = new HashMap<>();
        // The NiFi nodes file does not exist, yet configuration still picks up the registry file's
        // host.
        properties.put(CMUserGroupProvider.NIFI_NODES_PROPERTIES_LOCATION, dir.resolve("absent.properties").toString());
        properties.put(CMUserGroupProvider.NIFI_REGISTRY_NODES_PROPERTIES_LOCATION, nodes("registry.properties", "registry.1=registry.example.com\n").toString());

        assertEquals(Set.of("registry.example.com"), configure(properties));
        // An identity that matches no node gives a result with a null user and an empty group set,
        // not a null result.
        final UserAndGroups stranger = provider.getUserAndGroups("intruder.example.com");
        assertNull(stranger.getUser());
        assertTrue(stranger.getGroups().isEmpty());
    }
}
