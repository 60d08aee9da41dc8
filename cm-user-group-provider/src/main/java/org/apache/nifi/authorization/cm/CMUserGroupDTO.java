package org.apache.nifi.authorization.cm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.nifi.authorization.Group;
import org.apache.nifi.authorization.User;
import org.apache.nifi.authorization.UserAndGroups;

/**
 * One user per node, all members of one group. Identifiers are derived from the host name and the
 * group name, so they stay the same across refreshes and policies that name them keep working.
 */
public class CMUserGroupDTO {

    private final Map<String, User> usersByIdentifier = new HashMap<>();
    private final Map<String, User> usersByIdentity = new HashMap<>();
    private final Map<String, Group> groupsByIdentifier = new HashMap<>();

    /**
     * No group is held when group is null.
     */
    public CMUserGroupDTO(String group, Set<String> nodes) {
        for (String node : nodes) {
            final User user = new User.Builder().identifierGenerateFromSeed(node).identity(node).build();
            usersByIdentifier.put(user.getIdentifier(), user);
            usersByIdentity.put(node, user);
        }
        if (group != null) {
            final Group nodesGroup = new Group.Builder().identifierGenerateFromSeed(group).name(group).addUsers(usersByIdentifier.keySet()).build();
            groupsByIdentifier.put(nodesGroup.getIdentifier(), nodesGroup);
        }
    }

    public Set<User> getUsers() {
        return Set.copyOf(usersByIdentifier.values());
    }

    public User getUser(String identifier) {
        return usersByIdentifier.get(identifier);
    }

    public User getUserByIdentity(String identity) {
        return usersByIdentity.get(identity);
    }

    public Set<Group> getGroups() {
        return Set.copyOf(groupsByIdentifier.values());
    }

    public Group getGroup(String identifier) {
        return groupsByIdentifier.get(identifier);
    }

    /**
     * An identity that is no node gets no user and no groups.
     */
    public UserAndGroups getUserAndGroups(String identity) {
        final User user = getUserByIdentity(identity);
        final Set<Group> groups = user == null ? Collections.emptySet() : groupsByIdentifier.values().stream()
                .filter(group -> group.getUsers().contains(user.getIdentifier()))
                .collect(Collectors.toSet());
        return new UserAndGroups() {
            @Override
            public User getUser() {
                return user;
            }

            @Override
            public Set<Group> getGroups() {
                return groups;
            }
        };
    }

    /**
     * Releases the users and groups held.
     */
    public void preDestruction() {
        usersByIdentifier.clear();
        usersByIdentity.clear();
        groupsByIdentifier.clear();
    }
}
