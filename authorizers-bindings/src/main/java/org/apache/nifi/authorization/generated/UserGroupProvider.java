package org.apache.nifi.authorization.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Field access binding with element order identifier, class, then property, the same layout as
 * AccessPolicyProvider.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserGroupProvider", propOrder = {
    "identifier",
    "clazz",
    "property"
})
public class UserGroupProvider {

    @XmlElement(required = true)
    protected String identifier;
    // Java forbids class as a field name, so the "class" element maps to clazz.
    @XmlElement(name = "class", required = true)
    protected String clazz;
    // Null until first accessed or populated by JAXB, so having no property elements leaves no
    // list allocated.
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
        // Lazy creation ensures callers always get a non-null live list; adding to it is the only
        // way to set properties, since there is no setter.
        if (property == null) {
            property = new ArrayList<>();
        }
        return this.property;
    }

}
