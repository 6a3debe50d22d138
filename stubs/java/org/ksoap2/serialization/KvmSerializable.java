/* Replacement for ksoap2's KvmSerializable (see org/ksoap2/SoapEnvelope.java): a bean read and written by index. */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
