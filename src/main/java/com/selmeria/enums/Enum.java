/*
 * Base of the integer-backed enum classes. It holds a class-to-lookup registry that each subclass
 * fills from its static block, so lookup can resolve a value given only the class.
 */
package com.selmeria.enums;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class Enum {

    private static transient Map<Class, EnumLookup> enums = Collections.synchronizedMap(new HashMap<Class, EnumLookup>(20));

    protected static void register(Class name, EnumLookup lookup) {
        enums.put(name, lookup);
    }

    public static Enum lookup(Class type, int num) {
        EnumLookup ret = enums.get(type);

        // If loading fails, the exception is dropped and the second get decides, ending in
        // IllegalArgumentException when nothing was registered.
        if (ret == null) {
            // Loading the class runs its static initializer, which registers its lookup
            try {
                Class.forName(type.getName());
            }catch(Exception e){}
            ret = enums.get(type);
        }

        if (ret == null)
            throw new IllegalArgumentException("Unknown enum type: "+type);

        return (Enum)ret.lookup(num);
    }

    public abstract int getValue();
    public abstract String getFriendlyName();
    public abstract String getName();

    public interface EnumLookup<T> {
        T lookup(int num);
    }

}
