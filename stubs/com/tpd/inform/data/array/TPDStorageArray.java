/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;

/**
 * A storage array; its UID is the system WWN.
 */
public class TPDStorageArray extends TPDBaseObject {

    private TPDVersion version;

    public TPDVersion getVersion() {
        return version;
    }

    public void setVersion(TPDVersion version) {
        this.version = version;
    }
}
