// Stand-in for kSOAP2 (org.ksoap2, ksoap2-android): no registry serves it.
// An object that gives its fields to SOAP serialization by index.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
