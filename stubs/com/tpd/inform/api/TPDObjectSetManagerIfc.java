/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.objset.op.TPDModifyObjectSet;
import com.tpd.inform.datastore.immutable.IList;

/**
 * Reads and changes the object sets of the arrays.
 */
public interface TPDObjectSetManagerIfc {

    IList<TPDObjectSet> getObjectSets(TPDStorageArray array, TPDObjectSetType type);

    /**
     * @return the sets of the type in the domain, on every array
     */
    IList<TPDObjectSet> getObjectSets(String domain, TPDObjectSetType type);

    boolean isObjectSetExists(TPDStorageArray array, String name, TPDObjectSetType type)
            throws TPDException;

    void createObjectSet(TPDStorageArray array, TPDCreateObjectSet createObject);

    void modifyObjectSet(TPDObjectSet set, TPDModifyObjectSet modifyObject);

    /**
     * @throws TPDException when vluns are still exported through the set and force is false
     */
    void removeObjectSet(TPDObjectSet set, boolean force) throws TPDException;

    TPDBaseObject getObject(String uid);
}
