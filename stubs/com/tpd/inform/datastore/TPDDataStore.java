/*
 * Stand-in for the storage array's client library and for the array itself: an in-memory store,
 * keyed by UID, of the objects the array holds. Seed it with put.
 */
package com.tpd.inform.datastore;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects of every array, keyed by UID.
 */
public class TPDDataStore implements TPDDataStoreInterface {

    private static final TPDDataStore INSTANCE = new TPDDataStore();

    private final Map<String, TPDBaseObject> objects = new LinkedHashMap<String, TPDBaseObject>();

    public static TPDDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * @return the object with that UID, or null
     */
    public TPDBaseObject get(String uid) {
        return objects.get(uid);
    }

    /**
     * @return the objects with those UIDs; UIDs not held are skipped
     */
    public IList<TPDBaseObject> get(List<String> uids) {
        List<TPDBaseObject> found = new ArrayList<TPDBaseObject>();
        for (String uid : uids) {
            if (objects.containsKey(uid)) {
                found.add(objects.get(uid));
            }
        }
        return new IList<TPDBaseObject>(found);
    }

    /**
     * @return every object of the class
     */
    public <T extends TPDBaseObject> IList<T> getAll(Class<T> objectClass) {
        List<T> found = new ArrayList<T>();
        for (TPDBaseObject object : objects.values()) {
            if (objectClass.isInstance(object)) {
                found.add(objectClass.cast(object));
            }
        }
        return new IList<T>(found);
    }

    @Override
    public boolean containsWithName(Class<? extends TPDBaseObject> objectClass, String arrayUID,
            String name) {
        for (TPDBaseObject object : getAll(objectClass)) {
            if (arrayUID.equals(object.getArrayUID()) && name.equals(object.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds or replaces the object under its UID and stamps its update time.
     */
    public void put(TPDBaseObject object) {
        object.setUpdateTime(Calendar.getInstance());
        objects.put(object.getUID(), object);
    }

    public void remove(String uid) {
        objects.remove(uid);
    }
}
