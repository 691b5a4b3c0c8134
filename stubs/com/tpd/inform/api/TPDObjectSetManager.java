/*
 * Stand-in for the storage array's client library and for the array itself: the object set
 * manager, working on the in-memory data store.
 */
package com.tpd.inform.api;

import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.objset.op.TPDModifyObjectSet;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.immutable.IList;

import java.util.ArrayList;
import java.util.List;

/**
 * The object set manager on the data store. A set's UID follows its name, as TPDUidUtil makes it,
 * so a rename gives the set a new UID.
 */
public class TPDObjectSetManager implements TPDObjectSetManagerIfc {

    private final TPDDataStore store = TPDDataStore.getInstance();

    @Override
    public IList<TPDObjectSet> getObjectSets(TPDStorageArray array, TPDObjectSetType type) {
        return find(array.getUID(), null, type);
    }

    @Override
    public IList<TPDObjectSet> getObjectSets(String domain, TPDObjectSetType type) {
        return find(null, domain, type);
    }

    @Override
    public boolean isObjectSetExists(TPDStorageArray array, String name, TPDObjectSetType type) {
        for (TPDObjectSet set : getObjectSets(array, type)) {
            if (set.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void createObjectSet(TPDStorageArray array, TPDCreateObjectSet createObject) {
        List<String> members = new ArrayList<String>();
        if (createObject.getMembers() != null) {
            members.addAll(createObject.getMembers());
        }
        TPDObjectSet set = TPDObjectSet.newBuilder().setType(createObject.getType())
                .setComment(createObject.getComment()).setMembers(members).build();
        set.setName(createObject.getName());
        set.setDomain(createObject.getDomain());
        set.setArrayUID(array.getUID());
        TPDUidUtil.setUID(array.getUID(), set);
        store.put(set);
    }

    @Override
    public void modifyObjectSet(TPDObjectSet set, TPDModifyObjectSet modifyObject) {
        store.remove(set.getUID());
        if (modifyObject.getNewName() != null) {
            set.setName(modifyObject.getNewName());
            TPDUidUtil.setUID(set.getArrayUID(), set);
        }
        if (modifyObject.getComment() != null) {
            set.setComment(modifyObject.getComment());
        }
        List<String> members = new ArrayList<String>(set.getMembers());
        if (modifyObject.getMembersToAdd() != null) {
            members.addAll(modifyObject.getMembersToAdd());
        }
        if (modifyObject.getMembersToRemove() != null) {
            members.removeAll(modifyObject.getMembersToRemove());
        }
        set.setMembers(members);
        store.put(set);
    }

    @Override
    public void removeObjectSet(TPDObjectSet set, boolean force) throws TPDException {
        if (!force && !TPDDataStoreHelper.getTemplateVlunsByObjectSet(set).isEmpty()) {
            throw new TPDException("Set " + set.getName() + " is exported through vluns");
        }
        store.remove(set.getUID());
    }

    @Override
    public TPDBaseObject getObject(String uid) {
        return store.get(uid);
    }

    /**
     * The sets of the type on the array and in the domain; a null array or domain matches any.
     */
    private IList<TPDObjectSet> find(String arrayUID, String domain, TPDObjectSetType type) {
        List<TPDObjectSet> found = new ArrayList<TPDObjectSet>();
        for (TPDObjectSet set : store.getAll(TPDObjectSet.class)) {
            if (set.getType() == type && (arrayUID == null || arrayUID.equals(set.getArrayUID()))
                    && (domain == null || domain.equals(set.getDomain()))) {
                found.add(set);
            }
        }
        return new IList<TPDObjectSet>(found);
    }
}
