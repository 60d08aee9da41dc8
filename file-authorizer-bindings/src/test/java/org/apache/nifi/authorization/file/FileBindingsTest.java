/*
 * Checks the generated JAXB bindings both ways: an authorizations document is read into policies
 * with group and user references and written back as the identical string, and a tenants document
 * is read into groups and users.
 */
package org.apache.nifi.authorization.file;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.Marshaller;

import java.io.StringReader;
import java.io.StringWriter;

import org.apache.nifi.authorization.file.generated.Authorizations;
import org.apache.nifi.authorization.file.generated.Policy;
import org.apache.nifi.authorization.file.tenants.generated.Group;
import org.apache.nifi.authorization.file.tenants.generated.Tenants;
import org.junit.jupiter.api.Test;

class FileBindingsTest {

    @Test
    void authorizationsUnmarshalAndMarshalBack() throws Exception {
        final String xml = "<authorizations><policies>"
                + "<policy identifier=\"p1\" resource=\"/flow\" action=\"R\"><group identifier=\"g1\"/><user identifier=\"u1\"/><user identifier=\"u2\"/></policy>"
                + "<policy identifier=\"p2\" resource=\"/tenants\" action=\"W\"/>"
                + "</policies></authorizations>";
        // The context is built from the root class only; JAXB reaches the wrapper and policy
        // classes through the fields it statically references.
        final JAXBContext context = JAXBContext.newInstance(Authorizations.class);
        final Authorizations authorizations = (Authorizations) context.createUnmarshaller().unmarshal(new StringReader(xml));

        final Policy policy = authorizations.getPolicies().getPolicy().get(0);
        assertEquals(2, authorizations.getPolicies().getPolicy().size());
        assertEquals("/flow R g1", policy.getResource() + " " + policy.getAction() + " " + policy.getGroup().get(0).getIdentifier());
        assertEquals("u2", policy.getUser().get(1).getIdentifier());

        final Marshaller marshaller = context.createMarshaller();
        // As a fragment, the marshaller writes no XML declaration, which lets the output be
        // compared with the input string; that exact comparison also needs attributes, children
        // and the empty p2 element to come back in the input's form.
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        final StringWriter written = new StringWriter();
        marshaller.marshal(authorizations, written);
        assertEquals(xml, written.toString());
    }

    @Test
    void tenantsUnmarshal() throws Exception {
        // Group members are user references by identifier, while the users list holds the
        // identities; u1 appears in both.
        final String xml = "<tenants><groups><group identifier=\"g1\" name=\"admins\"><user identifier=\"u1\"/></group></groups>"
                + "<users><user identifier=\"u1\" identity=\"alice\"/><user identifier=\"u2\" identity=\"bob\"/></users></tenants>";
        final Tenants tenants = (Tenants) JAXBContext.newInstance(Tenants.class).createUnmarshaller().unmarshal(new StringReader(xml));

        final Group group = tenants.getGroups().getGroup().get(0);
        assertEquals("admins u1", group.getName() + " " + group.getUser().get(0).getIdentifier());
        assertEquals("bob", tenants.getUsers().getUser().get(1).getIdentity());
    }
}
