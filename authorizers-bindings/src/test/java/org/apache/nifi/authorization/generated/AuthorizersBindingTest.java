/*
 * Unmarshals an inline authorizers document with JAXB and checks that the three provider lists,
 * their property elements and the class element bind to the generated types. The document holds
 * one user group provider, one access policy provider and one authorizer, in the same order that
 * the root type's propOrder declares them.
 */
package org.apache.nifi.authorization.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jakarta.xml.bind.JAXBContext;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class AuthorizersBindingTest {

    @Test
    void authorizersUnmarshal() throws Exception {
        final String xml = "<authorizers>"
                + "<userGroupProvider><identifier>file-user-group-provider</identifier><class>org.example.FileUserGroupProvider</class>"
                + "<property name=\"Users File\">./conf/users.xml</property><property name=\"Initial User Identity 1\"></property></userGroupProvider>"
                + "<accessPolicyProvider><identifier>file-access-policy-provider</identifier><class>org.example.FileAccessPolicyProvider</class>"
                + "<property name=\"User Group Provider\">file-user-group-provider</property></accessPolicyProvider>"
                + "<authorizer><identifier>managed-authorizer</identifier><class>org.example.ManagedAuthorizer</class>"
                + "<property name=\"Access Policy Provider\">file-access-policy-provider</property></authorizer>"
                + "</authorizers>";
        // The context is built for the root type alone, and the cast holds because the authorizers
        // element is the document's root.
        final Authorizers authorizers = (Authorizers) JAXBContext.newInstance(Authorizers.class).createUnmarshaller().unmarshal(new StringReader(xml));

        final UserGroupProvider userGroupProvider = authorizers.getUserGroupProvider().get(0);
        assertEquals("org.example.FileUserGroupProvider", userGroupProvider.getClazz());
        assertEquals("Users File=./conf/users.xml", userGroupProvider.getProperty().get(0).getName() + "=" + userGroupProvider.getProperty().get(0).getValue());
        // A property element with no text binds as an empty string, not null, so a caller reading
        // a blank Initial User Identity gets "".
        assertEquals("", userGroupProvider.getProperty().get(1).getValue());
        assertEquals("file-user-group-provider", authorizers.getAccessPolicyProvider().get(0).getProperty().get(0).getValue());

        final Authorizer authorizer = authorizers.getAuthorizer().get(0);
        assertEquals("managed-authorizer", authorizer.getIdentifier());
        // The document has no classpath element, so that optional value stays null.
        assertNull(authorizer.getClasspath());
    }
}
