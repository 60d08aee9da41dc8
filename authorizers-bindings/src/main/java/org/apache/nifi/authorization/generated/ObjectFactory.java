package org.apache.nifi.authorization.generated;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * Marks this as the factory JAXB uses to build the schema-derived types of this package; each
 * method returns a fresh instance with all fields unset and no property list yet.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.apache.nifi.authorization.generated
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Authorizers }
     *
     */
    public Authorizers createAuthorizers() {
        return new Authorizers();
    }

    /**
     * Create an instance of {@link UserGroupProvider }
     *
     */
    public UserGroupProvider createUserGroupProvider() {
        return new UserGroupProvider();
    }

    /**
     * Create an instance of {@link AccessPolicyProvider }
     *
     */
    public AccessPolicyProvider createAccessPolicyProvider() {
        return new AccessPolicyProvider();
    }

    /**
     * Create an instance of {@link Authorizer }
     *
     */
    public Authorizer createAuthorizer() {
        return new Authorizer();
    }

    /**
     * Create an instance of {@link Property }
     *
     */
    public Property createProperty() {
        return new Property();
    }

}
