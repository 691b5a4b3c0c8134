/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.api;

import com.tpd.inform.data.base.TPDVersion;

/**
 * The operations on object sets, each with the array command that performs it.
 */
public enum TPDOperation {
    UNKNOWN(null),
    HOST_SET_CREATE("createhostset"),
    HOST_SET_REMOVE("removehostset"),
    HOST_SET_MODIFY("sethostset"),
    HOST_SET_ANNOTATE("sethostset"),
    VOLUME_SET_CREATE("createvvset"),
    VOLUME_SET_REMOVE("removevvset"),
    VOLUME_SET_MODIFY("setvvset"),
    VOLUME_SET_ANNOTATE("setvvset"),
    DOMAIN_SET_CREATE("createdomainset"),
    DOMAIN_SET_REMOVE("removedomainset"),
    DOMAIN_SET_MODIFY("setdomainset"),
    DOMAIN_SET_ANNOTATE("setdomainset");

    private final String command;

    private TPDOperation(String command) {
        this.command = command;
    }

    /**
     * @return the array command; this stand-in's arrays share one command set whatever their version
     */
    public String getOperationName(TPDVersion version) {
        return command;
    }
}
