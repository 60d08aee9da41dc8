package org.apache.nifi.authorization.file.generated;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext finds the classes of this package through this registry, so a new element type needs
 * a factory method here as well.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: org.apache.nifi.authorization.file.generated
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Policy }
     * 
     */
    public Policy createPolicy() {
        // Each method only calls the constructor; lists inside the result stay null until first
        // read through their getter.
        return new Policy();
    }


    /**
     * Create an instance of {@link Authorizations }
     * 
     */
    public Authorizations createAuthorizations() {
        return new Authorizations();
    }

    /**
     * Create an instance of {@link Policies }
     * 
     */
    public Policies createPolicies() {
        return new Policies();
    }

    /**
     * Create an instance of {@link Policy.Group }
     * 
     */
    public Policy.Group createPolicyGroup() {
        return new Policy.Group();
    }

    /**
     * Create an instance of {@link Policy.User }
     * 
     */
    public Policy.User createPolicyUser() {
        return new Policy.User();
    }

}
