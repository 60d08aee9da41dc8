/*
 * Unmarshals one authorization file, given as the first argument, with a JAXB context that knows
 * three root types, then prints a summary chosen by the type of the root object. Policies print
 * with their action, resource and counts of referenced groups and users. Tenants print their
 * groups and users. Authorizers print each provider's identifier, class and properties.
 */
package com.wellerix.naaf.examples;

import jakarta.xml.bind.JAXBContext;

import java.io.File;
import java.util.List;

import org.apache.nifi.authorization.file.generated.Authorizations;
import org.apache.nifi.authorization.file.generated.Policy;
import org.apache.nifi.authorization.file.tenants.generated.Group;
import org.apache.nifi.authorization.file.tenants.generated.Tenants;
import org.apache.nifi.authorization.file.tenants.generated.User;
import org.apache.nifi.authorization.generated.AccessPolicyProvider;
import org.apache.nifi.authorization.generated.Authorizer;
import org.apache.nifi.authorization.generated.Authorizers;
import org.apache.nifi.authorization.generated.Property;
import org.apache.nifi.authorization.generated.UserGroupProvider;

/**
 * Start of the JAXB bindings: unmarshals the authorizations.xml, tenants.xml or authorizers.xml given
 * as argument and prints what it holds.
 */
public class AuthorizationFilesExample {

    public static void main(final String[] args) throws Exception {
        // One context covers the authorizations, tenants and authorizers roots, so the document's
        // root element alone decides which object comes back.
        final Object document = JAXBContext.newInstance(Authorizations.class, Tenants.class, Authorizers.class)
                .createUnmarshaller().unmarshal(new File(args[0]));

        if (document instanceof Authorizations) {
            // Each policy shows only the number of group and user references, not the referenced
            // identifiers.
            for (final Policy policy : ((Authorizations) document).getPolicies().getPolicy()) {
                System.out.printf("policy %s: %s %s, groups %d, users %d%n", policy.getIdentifier(), policy.getAction(), policy.getResource(),
                        policy.getGroup().size(), policy.getUser().size());
            }
        } else if (document instanceof Tenants) {
            for (final Group group : ((Tenants) document).getGroups().getGroup()) {
                System.out.printf("group %s (%s), users %d%n", group.getName(), group.getIdentifier(), group.getUser().size());
            }
            for (final User user : ((Tenants) document).getUsers().getUser()) {
                System.out.printf("user %s (%s)%n", user.getIdentity(), user.getIdentifier());
            }
        } else {
            // Anything that is neither Authorizations nor Tenants is cast to Authorizers, the
            // third root type the context knows.
            final Authorizers authorizers = (Authorizers) document;
            // The Authorizers list getters create an empty list when no such element was read, so
            // a file without one kind of provider prints nothing for it instead of failing.
            for (final UserGroupProvider provider : authorizers.getUserGroupProvider()) {
                System.out.printf("userGroupProvider %s: %s%n", provider.getIdentifier(), provider.getClazz());
                printProperties(provider.getProperty());
            }
            for (final AccessPolicyProvider provider : authorizers.getAccessPolicyProvider()) {
                System.out.printf("accessPolicyProvider %s: %s%n", provider.getIdentifier(), provider.getClazz());
                printProperties(provider.getProperty());
            }
            for (final Authorizer authorizer : authorizers.getAuthorizer()) {
                System.out.printf("authorizer %s: %s%n", authorizer.getIdentifier(), authorizer.getClazz());
                printProperties(authorizer.getProperty());
            }
        }
    }

    /**
     * Prints one indented name = value line per property; a property element with no text prints
     * an empty value.
     */
    private static void printProperties(final List<Property> properties) {
        properties.forEach(property -> System.out.printf("  %s = %s%n", property.getName(), property.getValue()));
    }
}
