// Stand-in for kSOAP2 (org.ksoap2, ksoap2-android): no registry serves it.
// The name and type of one field of a KvmSerializable.
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class OBJECT_CLASS = Object.class;
    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class LONG_CLASS = Long.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;

    public String name;
    public String namespace;
    public Object type = OBJECT_CLASS;
    public Object value;
    public int flags;

    public void clear() {
        name = null;
        namespace = null;
        type = OBJECT_CLASS;
        value = null;
        flags = 0;
    }

    public String getName() {
        return name;
    }

    public Object getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + " : " + value;
    }
}
