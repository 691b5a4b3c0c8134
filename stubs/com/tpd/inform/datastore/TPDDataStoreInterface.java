/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.datastore;

import com.tpd.inform.data.base.TPDBaseObject;

public interface TPDDataStoreInterface {

    /**
     * @return true when the array holds an object of the class with that name
     */
    boolean containsWithName(Class<? extends TPDBaseObject> objectClass, String arrayUID,
            String name);
}
