package org.apache.nifi.authorization.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to XML by field rather than getter, so JAXB reads and writes the fields directly;
 * propOrder fixes the element order as identifier, class, then property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccessPolicyProvider", propOrder = {
    "identifier",
    "clazz",
    "property"
})
public class AccessPolicyProvider {

    @XmlElement(required = true)
    protected String identifier;
    // The XML element is named "class", which is a reserved word in Java, hence the field name
    // clazz.
    @XmlElement(name = "class", required = true)
    protected String clazz;
    // Left null until first read or until JAXB adds an element, so an instance with no property
    // elements holds no list.
    protected List<Property> property;

    /**
     * Gets the value of the identifier property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the clazz property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Gets the value of the property property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the property property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProperty().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Property }
     *
     *
     */
    public List<Property> getProperty() {
        // Lazily creates the list so callers never get null and can add to it in place; once
        // created, the same list is returned on every call.
        if (property == null) {
            property = new ArrayList<>();
        }
        return this.property;
    }

}
