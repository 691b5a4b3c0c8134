/*
 * Lists object sets by scanning every TPDObjectSet in the data store, filtering by the set type
 * fixed at construction and, optionally, by array UID, then mapping each match to an ObjectSetV1
 * whose link is built from the base URI. Single lookups go by UID: getWrapperWithUID only checks
 * that the object is a set, and getWrapper also checks that the set belongs to the given system.
 * Every not-found case raises the same 404 with ObjectSets.0005.
 */
package com.hp.tpd.objectset.uiview.logic.base;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the object sets from the data store and turns them into their API objects. The session
 * token is not read, as the module has no view permission to check.
 */
public class GetObjectSetApiObjects {

    /**
     * The type is checked only when a list is built; the lookups by UID ignore it.
     */
    private final String setType;

    /**
     * @param setType the type of the sets to list, or null for all types
     */
    public GetObjectSetApiObjects(String setType) {
        this.setType = setType;
    }

    /**
     * @return the sets of every system
     * @throws BaseException 400 (ObjectSets.0001) for an unrecognised set type
     */
    public List<ObjectSetV1> getWrappers(URI baseUri, String sessionToken) throws BaseException {
        return listSets(baseUri, null);
    }

    /**
     * @return the sets of the system
     * @throws BaseException 404 for an unknown system, 400 (ObjectSets.0001) for an unrecognised
     *             set type
     */
    public List<ObjectSetV1> getWrappers(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        // The lookup both rejects an unknown system with a 404 and yields the array UID used to
        // filter the sets.
        return listSets(baseUri, SystemUtil.getStorageArray(systemWWN).getUID());
    }

    /**
     * @return the set with the UID, whatever its system
     * @throws BaseException 404 (ObjectSets.0005) when the UID is no set
     */
    public ObjectSetV1 getWrapperWithUID(URI baseUri, String sessionToken, String uid)
            throws BaseException {
        TPDBaseObject set = TPDDataStore.getInstance().get(uid);
        if (!(set instanceof TPDObjectSet)) {
            throw notFound(uid);
        }
        return toApiObject(baseUri, (TPDObjectSet) set);
    }

    /**
     * @return the set with the UID
     * @throws BaseException 404 (ObjectSets.0005) when the UID is no set of the system
     */
    public ObjectSetV1 getWrapper(URI baseUri, String sessionToken, String systemWWN, String uid)
            throws BaseException {
        ObjectSetV1 set = getWrapperWithUID(baseUri, sessionToken, uid);
        // A set on another system produces the same 404 as a UID that does not exist.
        if (!set.getSystemWWN().equals(systemWWN)) {
            throw notFound(uid);
        }
        return set;
    }

    private List<ObjectSetV1> listSets(URI baseUri, String arrayUID) throws BaseException {
        // getSetType returns null both for a null name and for an unknown one, so the next check
        // tells these apart. For example, "Host" lists HOST sets, null lists every type, and "lun"
        // fails with 400 and the argument "lun".
        TPDObjectSetType type = ObjectSetType.getSetType(setType);
        if (setType != null && type == null) {
            throw new BaseException("Illegal value for setType", 400)
                    .setExtendedErrorMessage("ObjectSets.0001", new String[] {setType});
        }
        List<ObjectSetV1> sets = new ArrayList<ObjectSetV1>();
        for (TPDObjectSet set : TPDDataStore.getInstance().getAll(TPDObjectSet.class)) {
            // A null filter lets every value through, for both the type and the array UID.
            if ((type == null || type == set.getType())
                    && (arrayUID == null || arrayUID.equals(set.getArrayUID()))) {
                sets.add(toApiObject(baseUri, set));
            }
        }
        return sets;
    }

    private ObjectSetV1 toApiObject(URI baseUri, TPDObjectSet set) {
        ObjectSetV1 apiObject = new ObjectSetV1();
        apiObject.setUid(set.getUID());
        apiObject.setName(set.getName());
        // The set type is written as the string form of the array's type.
        apiObject.setSetType(String.valueOf(set.getType()));
        apiObject.setSystemWWN(set.getArrayUID());
        apiObject.setDomain(set.getDomain());
        apiObject.setComment(set.getComment());
        // The member list is handed on as getMembers returns it.
        apiObject.setMemberNames(set.getMembers());
        apiObject.setUri(baseUri + "objectsets/" + set.getUID());
        return apiObject;
    }

    /**
     * A fresh exception is built on each call, and its extended code carries the UID that was not
     * found.
     */
    private BaseException notFound(String uid) {
        return new ObjectNotFoundException("Object set not found")
                .setExtendedErrorMessage("ObjectSets.0005", new String[] {uid});
    }
}
