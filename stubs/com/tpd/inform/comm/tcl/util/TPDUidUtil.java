/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.comm.tcl.util;

import com.tpd.inform.data.objset.TPDObjectSet;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TPDUidUtil {

    /**
     * Gives the set the UID made from the system WWN, its type and its name, so a set described
     * before the array creates it gets the UID that the array's set will have.
     */
    public static void setUID(String systemWWN, TPDObjectSet set) {
        String key = systemWWN + "/" + set.getType() + "/" + set.getName();
        set.setUID(UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
