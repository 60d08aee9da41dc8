package org.apache.nifi.authorization.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Root element "authorizers"; propOrder writes user group providers, then access policy providers,
 * then authorizers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userGroupProvider",
    "accessPolicyProvider",
    "authorizer"
})
@XmlRootElement(name = "authorizers")
public class Authorizers {

    protected List<UserGroupProvider> userGroupProvider;
    protected List<AccessPolicyProvider> accessPolicyProvider;
    protected List<Authorizer> authorizer;

    /**
     * Gets the value of the userGroupProvider property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     *
     */
    public List<UserGroupProvider> getUserGroupProvider() {
        if (userGroupProvider == null) {
            userGroupProvider = new ArrayList<>();
        }
        return this.userGroupProvider;
    }

    /**
     * Gets the value of the accessPolicyProvider property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     *
     */
    public List<AccessPolicyProvider> getAccessPolicyProvider() {
        if (accessPolicyProvider == null) {
            accessPolicyProvider = new ArrayList<>();
        }
        return this.accessPolicyProvider;
    }

    /**
     * Gets the value of the authorizer property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     *
     */
    public List<Authorizer> getAuthorizer() {
        if (authorizer == null) {
            authorizer = new ArrayList<>();
        }
        return this.authorizer;
    }

}
