/*
 * Resolves a WWN to its storage array by looking the WWN up as a UID in the data store. A missing
 * UID or an object of any other type gives the not-found error.
 */
package com.hp.tpd.logic.util;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Looks up the storage systems.
 */
public class SystemUtil {

    /**
     * @param systemWWN the WWN of the system, which is its storage array's UID
     * @return the storage array
     * @throws BaseException 404 when the data store holds no such array
     */
    public static TPDStorageArray getStorageArray(String systemWWN) throws BaseException {
        TPDBaseObject array = TPDDataStore.getInstance().get(systemWWN);
        // instanceof is false for null, so this one check covers both a missing UID and a
        // non-array object.
        if (!(array instanceof TPDStorageArray)) {
            throw new ObjectNotFoundException("System not found: " + systemWWN);
        }
        return (TPDStorageArray) array;
    }
}
