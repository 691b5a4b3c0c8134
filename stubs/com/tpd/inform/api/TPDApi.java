/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.api;

/**
 * Entry point to the array's managers.
 */
public class TPDApi {

    private static final TPDApi INSTANCE = new TPDApi();

    private final TPDObjectSetManagerIfc objectSetManager = new TPDObjectSetManager();

    public static TPDApi getInstance() {
        return INSTANCE;
    }

    public TPDObjectSetManagerIfc getObjectSetManager() {
        return objectSetManager;
    }
}
