/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A volume exported to a host as a LUN. A vlun exported through a host set names the host as
 * "set:<set name>".
 */
public class TPDVlun extends TPDBaseObject {

    private long id;
    private String hostName;

    /**
     * @return the LUN
     */
    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
