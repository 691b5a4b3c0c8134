/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.base;

/**
 * The version of an array's operating system.
 */
public class TPDVersion {

    private final String version;

    public TPDVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
