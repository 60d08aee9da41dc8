package org.apache.nifi.authorization.file.tenants.generated;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Registry that JAXB uses for the tenants package; it is kept apart from the policies factory, so
 * each package needs its own context.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.apache.nifi.authorization.file.tenants.generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Group }
     * 
     */
    public Group createGroup() {
        return new Group();
    }

    /**
     * Create an instance of {@link Tenants }
     * 
     */
    public Tenants createTenants() {
        return new Tenants();
    }

    /**
     * Create an instance of {@link Groups }
     * 
     */
    public Groups createGroups() {
        return new Groups();
    }

    /**
     * Create an instance of {@link Users }
     * 
     */
    public Users createUsers() {
        return new Users();
    }

    /**
     * Create an instance of {@link User }
     * 
     */
    public User createUser() {
        return new User();
    }

    /**
     * Create an instance of {@link Group.User }
     * 
     */
    public Group.User createGroupUser() {
        // Creates a membership reference for a group, not a full tenant user.
        return new Group.User();
    }

}
