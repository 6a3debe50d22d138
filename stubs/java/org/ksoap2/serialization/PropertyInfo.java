/* Replacement for ksoap2's PropertyInfo (see org/ksoap2/SoapEnvelope.java): a property's name, type and value. */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class STRING_CLASS = String.class;

    public String name;
    /**
     * Starts as null here; ksoap2 starts type as OBJECT_CLASS.
     */
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
