package org.apache.nifi.authorization.generated;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds by field; propOrder fixes element order as identifier, class, classpath, then property, so
 * a document listing them differently is out of schema order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Authorizer", propOrder = {
    "identifier",
    "clazz",
    "classpath",
    "property"
})
public class Authorizer {

    @XmlElement(required = true)
    protected String identifier;
    // The element is named "class", a Java reserved word, so the field is called clazz.
    @XmlElement(name = "class", required = true)
    protected String clazz;
    // Unlike identifier and class, classpath is not marked required, so it may be null after
    // unmarshalling.
    protected String classpath;
    // Stays null until getProperty is first called or JAXB fills it from property elements.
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
     * Gets the value of the classpath property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getClasspath() {
        return classpath;
    }

    /**
     * Sets the value of the classpath property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setClasspath(String value) {
        this.classpath = value;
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
        // Creating the list here means getProperty never returns null and edits to the returned
        // list change this object directly; there is no setter.
        if (property == null) {
            property = new ArrayList<>();
        }
        return this.property;
    }

}
