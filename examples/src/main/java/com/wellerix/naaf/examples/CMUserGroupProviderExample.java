package com.wellerix.naaf.examples;

import java.util.HashMap;
import java.util.Map;

import org.apache.nifi.authorization.AuthorizerConfigurationContext;
import org.apache.nifi.authorization.CMUserGroupProvider;
import org.apache.nifi.authorization.Group;
import org.apache.nifi.authorization.User;
import org.apache.nifi.authorization.UserAndGroups;
import org.apache.nifi.components.PropertyValue;

/**
 * Start of CMUserGroupProvider, doing NiFi's part as authorizers.xml would: the provider is created,
 * initialized and configured, and what it holds after its first refresh is printed.
 * Arguments: group name, identity to look up, NiFi nodes file, and optionally the NiFi Registry and Knox nodes files.
 */
public class CMUserGroupProviderExample {

    public static void main(final String[] args) throws Exception {
        final Map<String, String> properties = new HashMap<>();
        properties.put(CMUserGroupProvider.NIFI_GROUP, args[0]);
        properties.put(CMUserGroupProvider.NIFI_NODES_PROPERTIES_LOCATION, args[2]);
        properties.put(CMUserGroupProvider.NIFI_REGISTRY_NODES_PROPERTIES_LOCATION, args.length > 3 ? args[3] : null);
        properties.put(CMUserGroupProvider.KNOX_NODES_PROPERTIES_LOCATION, args.length > 4 ? args[4] : null);

        final CMUserGroupProvider provider = new CMUserGroupProvider();
        provider.initialize(null);
        provider.onConfigured(new AuthorizerConfigurationContext() {
            @Override
            public String getIdentifier() {
                return "cm-user-group-provider";
            }

            @Override
            public Map<String, String> getProperties() {
                return properties;
            }

            @Override
            public PropertyValue getProperty(final String property) {
                return null;
            }
        });
        // The first refresh runs on the provider's own thread
        for (int i = 0; i < 100 && provider.getUsers().isEmpty(); i++) {
            Thread.sleep(50);
        }

        for (final User user : provider.getUsers()) {
            System.out.println("user " + user.getIdentity() + " (" + user.getIdentifier() + ")");
        }
        for (final Group group : provider.getGroups()) {
            System.out.println("group " + group.getName() + " (" + group.getIdentifier() + "), members " + group.getUsers().size());
        }
        final UserAndGroups userAndGroups = provider.getUserAndGroups(args[1]);
        System.out.println(args[1] + ": user " + (userAndGroups.getUser() == null ? "none" : userAndGroups.getUser().getIdentifier())
                + ", groups " + userAndGroups.getGroups().size());
        provider.preDestruction();
    }
}
