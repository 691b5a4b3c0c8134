package com.hp.tpd.objectset.logic.tpd;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.objectset.logic.interfaces.ObjectSetLogic;
import com.hp.tpd.objectset.logic.tpd.executors.CreateObjectSetExec;
import com.hp.tpd.objectset.logic.tpd.executors.DeleteObjectSetsExec;
import com.hp.tpd.objectset.logic.tpd.executors.UpdateObjectSetExec;
import com.hp.tpd.objectset.uiview.logic.base.GetObjectSetApiObjects;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetCreateWrapperV1;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.web.ObjectNotFoundException;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.host.TPDHost;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.provisioning.TPDVlun;
import com.tpd.inform.data.provisioning.TPDVolume;
import com.tpd.inform.data.user.TPDDomain;
import com.tpd.inform.data.util.TPDCollectionUtil;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.TPDDataStoreHelper;
import com.tpd.inform.datastore.TPDDataStoreInterface;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Device implementation of the ObjectSetLogic interface
 * 
 */

public class DeviceObjectSetLogicV1
        implements ObjectSetLogic {

    /**
     * Retrieves multiple Object Sets
     * 
     * @param baseUri the base URI for constructing links to other resources
     * @param sessionToken the web session token
     * @param setType ObjectSetType - can be null for ALL Object Sets
     * @returns List of Object-set objects
     * @throws BaseException on failure
     */
    @Override
    public List<ObjectSetV1> getObjectSets(URI baseUri, String sessionToken, String setType)
            throws BaseException {

        // setType narrows the retrieval to one kind of set; null means all kinds. A new retrieval
        // object is built on every call.
        return getApiObjects(setType).getWrappers(baseUri, sessionToken);
    }

    /**
     * Retrieves an individual Object Set
     * 
     * @param baseUri the base URI for constructing links to other resources
     * @param sessionToken the web session token
     * @param objectSetUID the UID of the Object Set to be retrieved
     * @returns an Object-set object
     * @throws BaseException on failure
     */
    @Override
    public ObjectSetV1 getObjectSetWithUID(URI baseUri, String sessionToken, String objectSetUID)
            throws BaseException {

        // No type filter, because a UID lookup finds the set whatever its type.
        return getApiObjects(null).getWrapperWithUID(baseUri, sessionToken, objectSetUID);
    }

    /**
     * Retrieves multiple Object Sets for the given System WWN
     * 
     * @param sessionToken the web session token
     * @param setType ObjectSetType
     * @param systemWWN the WWN of the System providing the Object Sets
     * @returns List of Object-set objects
     * @throws BaseException on failure
     */
    @Override
    public List<ObjectSetV1> getObjectSetWrappers(URI baseUri, String sessionToken,
            String systemWWN, String setType) throws BaseException {

        return getApiObjects(setType).getWrappers(baseUri, sessionToken, systemWWN);
    }

    /**
     * Retrieves an individual Object Set for the given System WWN
     * 
     * @param sessionToken the web session token
     * @param systemWWN the WWN of the System providing the Object Sets
     * @param objectSetUID the UID of the Object Set to be retrieved
     * @returns an Object-set object
     * @throws BaseException on failure
     */
    @Override
    public ObjectSetV1 getObjectSetWrapper(URI baseUri, String sessionToken, String systemWWN,
            String objectSetUID) throws BaseException {

        return getApiObjects(null).getWrapper(baseUri, sessionToken, systemWWN, objectSetUID);
    }

    /**
     * Protected so a subclass can supply a different retrieval object. Every read path goes
     * through here and gets a fresh instance.
     */
    protected GetObjectSetApiObjects getApiObjects(String setType) {
        return new GetObjectSetApiObjects(setType);
    }

    /**
     * Interface to common layer API for create Object Set
     * 
     * @param apiBaseUri
     * @param apiSessionToken
     * @param objectSetCreateParms
     * @param requestAbsoluteURI
     * @return asynchronous task response from the server
     * @throws BaseException
     */
    @Override
    public ApplicationTaskResponse createObjectSet(URI apiBaseUri, String apiSessionToken,
            JsonActionParameters<ObjectSetCreateV1> objectSetCreateParms, URI requestAbsoluteURI)
            throws BaseException {

        // Create the 'Client' wrapper object from the input parameters
        ObjectSetCreateWrapperV1 objectSetWrapper = objectSetCreateParms
                .convert(ObjectSetCreateWrapperV1.class);

        // This overload takes the system only from the request body, so an absent or empty
        // systemWWN is a 400 here. StringUtils.isEmpty treats null and "" alike.
        if (StringUtils.isEmpty(objectSetWrapper.getSystemWWN())) {
            throw new BaseException("Missing required parameter",
                    400)
                    .setExtendedErrorMessage("Provisioning.0020", new String[] {"systemWWN"});
        }
        // The body is converted again in the other overload, which then writes the WWN back into
        // its own wrapper.
        return createObjectSet(apiBaseUri, apiSessionToken, objectSetWrapper.getSystemWWN(),
                objectSetCreateParms, requestAbsoluteURI);
    }

    /**
     * Interface to common layer API for create Object Set
     * 
     * @param apiBaseUri the base URI for constructing links to other resources
     * @param apiSessionToken the user's session token identifier for authentication purposes
     * @param systemWWN the system identifier
     * @param objectSetCreateParms the JsonActionParameters object request body definitions for the create object set request
     * @param requestAbsoluteURI the absolute URI of the request
     * @return asynchronous task response from the server
     * @throws BaseException
     */
    @Override
    public ApplicationTaskResponse createObjectSet(URI apiBaseUri, String apiSessionToken,
            String systemWWN, JsonActionParameters<ObjectSetCreateV1> objectSetCreateParms,
            URI requestAbsoluteURI) throws BaseException {

        // Create the 'Client' wrapper object from the input parameters
        ObjectSetCreateWrapperV1 objectSetWrapper = objectSetCreateParms
                .convert(ObjectSetCreateWrapperV1.class);
        // The argument replaces any systemWWN given in the body, so CreateObjectSetExec always
        // targets the system that was checked for permissions.
        objectSetWrapper.setSystemWWN(systemWWN);

        // Name and type are checked before the permission lookup, which parses the type and cannot
        // work without it.
        if (StringUtils.isEmpty(objectSetWrapper.getName())) {
            throw new BaseException("Missing required parameter",
                    400)
                    .setExtendedErrorMessage("Provisioning.0020", new String[] {"name"});
        }

        if (StringUtils.isEmpty(objectSetWrapper.getSetType())) {
            throw new BaseException("Missing required parameter",
                    400)
                    .setExtendedErrorMessage("Provisioning.0020", new String[] {"type"});
        }

        // Check user permissions for creating the Object Set
        SessionCommunicator.checkUserPermissions(apiBaseUri, apiSessionToken, systemWWN,
                objectSetWrapper.getDomain(), null,
                determineObjectCreateSetPermission(objectSetWrapper.getSetType()));

        // Get storage array for given system WWN
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        // Validate set name and type
        TPDObjectSetType settype = ObjectSetType.getSetType(objectSetWrapper.getSetType());
        // Same 400 (ObjectSets.0001) that determineObjectCreateSetPermission raises for an
        // unrecognised type, raised before the permission check.
        if (settype == null) {
            throw new BaseException("Illegal value for setType",
                    400)
                    .setExtendedErrorMessage("ObjectSets.0001",
                            new String[] {objectSetWrapper.getSetType()});
        }
        // Names need only be unique within one set type on an array, so a host set and a volume
        // set may share a name. The comparison is case-sensitive.
        validateSetDoesNotExist(array, objectSetWrapper.getName(), settype);

        // Create the object set
        CreateObjectSetExec hostCommExecutor = new CreateObjectSetExec(apiBaseUri, apiSessionToken,
                objectSetWrapper);
        return hostCommExecutor.execute();
    }

    /**
     * Interface to common layer API for update Object Set
     * 
     * @param apiBaseUri
     * @param apiSessionToken
     * @param systemWWN
     * @param objectSetUID Object Set to be updated
     * @param parameters the properties to be updated
     * @param requestAbsoluteURI
     * @return asynchronous task response from the server
     * @throws BaseException
     */
    @Override
    public ApplicationTaskResponse updateObjectSet(URI apiBaseUri, String apiSessionToken,
            String systemWWN, String objectSetUID,
            JsonActionParameters<ObjectSetUpdateV1> parameters, URI requestAbsoluteURI)
            throws BaseException {

        // Converted before the lookup so that onlyAnnotating and the validators all read the same
        // wrapper.
        ObjectSetUpdateWrapperV1 objectSetDTO = parameters
                .convert(ObjectSetUpdateWrapperV1.class);

        // Get storage array for given system WWN
        TPDStorageArray array = SystemUtil.getStorageArray(systemWWN);

        // We need to get the object set before we check for permissions
        // so we can determine what type of operation to check
        TPDObjectSet oSet = (TPDObjectSet) TPDDataStore.getInstance().get(objectSetUID);
        // An unknown UID ends here as not-found, before any permission is checked.
        if (oSet == null) {
            throw new ObjectNotFoundException("Object not found")
                    .setExtendedErrorMessage("ObjectSets.0005", new String[] {""});
        }

        // Check current user has permission to update the object set
        // Check the user has the Annotate permission for the object set
        boolean onlyAnnotating = onlyAnnotating(oSet, objectSetDTO);
        // This call returns a boolean rather than throwing, and it runs even when onlyAnnotating
        // is false. The annotate permission is enough only when the request leaves name and
        // membership unchanged.
        boolean validateUserPermissions = SessionCommunicator.validateUserPermissions(apiBaseUri,
                apiSessionToken, systemWWN, null, Arrays.asList(objectSetUID),
                determineObjectAnnotateSetPermission(oSet.getType()));
        if (!onlyAnnotating || !validateUserPermissions) {
            // User is not attempting to *only* annotate the object set or
            // they don't have the user permissions to annotate/modify this set, so
            // check the user to see if they have permission to modify it.
            SessionCommunicator.checkUserPermissions(apiBaseUri, apiSessionToken, systemWWN, null,
                    Arrays.asList(objectSetUID),
                    determineObjectUpdateSetPermission(oSet.getType()));
        }
        validateNewNameDoesNotConflict(array, oSet, objectSetDTO);
        // Must stay ahead of validateMemberNames and validateLunsDoNotConflict. Both read
        // memberNames and ignore memberNamesAdd when both are given, so they rely on this check
        // having rejected that combination.
        validateMemberAttributesDoNotConflict(objectSetDTO);
        // Only names being added or set are checked to exist; names in memberNamesRemove are not
        // looked up.
        validateMemberNames(oSet, objectSetDTO);

        // Has effect only for host sets; other types return at once.
        validateLunsDoNotConflict(oSet, objectSetDTO);
        UpdateObjectSetExec hostCommExecutor = new UpdateObjectSetExec(objectSetDTO, apiBaseUri,
                apiSessionToken, oSet);
        return hostCommExecutor.execute();
    }

    /**
     * True when the request changes neither the name nor the membership, so any other property
     * change counts as an annotation. Example: for a set {a, b}, memberNames [b, a] gives true
     * because order is not compared, while [a] or [a, c] gives false. An empty memberNamesAdd or
     * memberNamesRemove list counts as no change.
     */
    private boolean onlyAnnotating(TPDObjectSet objectSet, ObjectSetUpdateWrapperV1 dto) {
        // If there is a new name and it is equal to the existing object set name,
        // approved or if there is not a new name but just the existing object set,
        // this is approved as well.
        if (dto.getNewName() != null && !dto.getNewName().equals(objectSet.getName())) {
            return false; // trying to modify Name
        }
        if (!TPDCollectionUtil.nullOrEmpty(dto.getMemberNamesAdd())) {
            return false; // trying to add members
        }
        if (!TPDCollectionUtil.nullOrEmpty(dto.getMemberNamesRemove())) {
            return false; // trying to remove members
        }
        // An explicit empty list is a change unless the set is already empty. Example: [] against
        // {a, b} gives counts 0 and 2, so false.
        if (dto.getMemberNames() != null) { // trying to change members using Member names attribute
            int oldCount = TPDCollectionUtil.nullOrEmpty(objectSet.getMembers()) ? 0
                    : objectSet.getMembers().size();
            int incomingCount = TPDCollectionUtil.nullOrEmpty(dto.getMemberNames()) ? 0 : dto
                    .getMemberNames().size();
            if (incomingCount != oldCount) {
                return false;
            }
            if (incomingCount > 0) {
                // The number of members is the same, so every incoming member
                // must already be in the set for this to be only an annotation.
                for (String name : dto.getMemberNames()) {
                    // getMembers() cannot be null or empty here, because incomingCount is greater
                    // than zero and equal to oldCount.
                    if (!objectSet.getMembers().contains(name)) {
                        // if the object set does not contain the desired name,
                        // then annotation is not being done here.
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void validateSetDoesNotExist(TPDStorageArray array, String objectSetName,
            TPDObjectSetType setType) throws BaseException {
        IList<TPDObjectSet> existingSets = TPDApi.getInstance().getObjectSetManager()
                .getObjectSets(array, setType);

        for (TPDObjectSet existingSet : existingSets) {
            if (existingSet.getName().equals(objectSetName)) {
                throw new BaseException("Object Set already exists", 409)
                        .setExtendedErrorMessage("ObjectSets.0014", new String[] {setType
                                .toString()});
            }
        }
    }

    private TPDObjectSet getTPDObjectSetByUid(TPDStorageArray array, String objectSetUID)
            throws BaseException {
        TPDObjectSet setObj = (TPDObjectSet) TPDDataStore.getInstance().get(objectSetUID);
        if (setObj == null)
            throw ErrorsUtil.reportObjectForbidden();
        return setObj;
    }

    /**
     * A UID not in the data store is skipped, so an empty list, or one whose UIDs are all missing,
     * returns UNKNOWN. The first set found fixes the type. Example: [hostSetA, missingUid,
     * hostSetB] returns HOST, while [hostSet, volumeSet] fails with ObjectSets.0013. A UID naming
     * something other than a set fails with SharedUtil.0033.
     */
    @Override
    public TPDObjectSetType verifyObjectSets(List<String> objectSetUIDs) throws BaseException {
        TPDObjectSetType returnValue = TPDObjectSetType.UNKNOWN;
        // Check each uid to see if it is in the data store and the correct type
        // Return unknown if none found. Throw exception if they are not all the
        // same type.
        for (String uid : objectSetUIDs) {
            TPDBaseObject obj = TPDDataStore.getInstance().get(uid);
            if (obj == null) {
                continue;
            }
            if (!(obj instanceof TPDObjectSet)) {
                throw new BaseException("Specified object is not the right type: " + uid,
                        400).setExtendedErrorMessage(
                                "SharedUtil.0033", new String[] {uid});
            }
            TPDObjectSet set = (TPDObjectSet) obj;
            if (returnValue == TPDObjectSetType.UNKNOWN) {
                returnValue = set.getType();
            } else if (returnValue != set.getType()) {
                throw new BaseException("Specified object sets are not of the same type.",
                        400).setExtendedErrorMessage(
                                "ObjectSets.0013", new String[] {});
            }
            // Only report types we currently support
            if (returnValue == TPDObjectSetType.HOST || returnValue == TPDObjectSetType.VOLUME) {
                // Okay, continue
            } else {
                // Domain sets end up here too, although create, update and the permission mapping
                // all handle DOMAIN.
                throw new BaseException("Invalid set type", 400)
                        .setExtendedErrorMessage("ObjectSets.0001", new String[] {returnValue
                                .toString()});
            }
        }
        return returnValue;
    }

    @Override
    public ApplicationTaskResponse deleteMultipleObjectSets(URI reqBaseURI, String sessionToken,
            List<String> objectSetUIDs, boolean force, TPDObjectSetType type) throws BaseException {
        // No validation is done here. The UIDs, force and the type are passed unchanged, and the
        // type is the one that every UID must have.
        DeleteObjectSetsExec hostCommExecutor = new DeleteObjectSetsExec(reqBaseURI, sessionToken,
                objectSetUIDs, force, type);
        return hostCommExecutor.execute();
    }

    @Override
    public Integer getDomainCount(URI baseUri, String sessionToken, String systemWWN,
            String domain, String setType) throws BaseException {
        TPDObjectSetType type = ObjectSetType.getSetType(setType);
        if (type == null)
            throw new BaseException("Illegal value for setType", 400)
                    .setExtendedErrorMessage("ObjectSets.0001", new String[] {setType});
        // Fetches by domain across all arrays, then keeps only sets whose array UID equals
        // systemWWN.
        List<TPDObjectSet> sets = TPDApi.getInstance().getObjectSetManager()
                .getObjectSets(domain, type);
        int count = 0;

        for (TPDObjectSet set : sets) {
            if (set.getArrayUID().equals(systemWWN)) {
                count++;
            }
        }
        return new Integer(count);
    }

    // Checks the vluns of newly added host members against the LUN IDs of the set's vluns
    private void validateLunsDoNotConflict(TPDObjectSet oSet, ObjectSetUpdateWrapperV1 dto)
            throws BaseException {
        // When adding new members to a host set, check the members' vluns
        // against the set's vluns to see if a LUN clashes
        if (!oSet.getType().equals(TPDObjectSetType.HOST))
            return;

        // A request that only removes members adds no hosts, so it cannot introduce a LUN clash.
        if (dto.getMemberNames() == null && dto.getMemberNamesAdd() == null) {
            return;
        }

        // We have new members...
        // memberNames wins over memberNamesAdd, matching validateMemberNames. The copy keeps
        // removeAll below from altering the request's list.
        List<String> hosts = new ArrayList<String>(
                dto.getMemberNames() != null ? dto.getMemberNames() : dto.getMemberNamesAdd());
        if (!TPDCollectionUtil.nullOrEmpty(hosts)
                && !TPDCollectionUtil.nullOrEmpty(oSet.getMembers())) {
            // Hosts already in the set are dropped, since their LUNs already coexist with the
            // set's. Example: set {h1} with memberNames [h1, h2] checks only h2.
            hosts.removeAll(oSet.getMembers());
        }

        if (TPDCollectionUtil.nullOrEmpty(hosts)) {
            return; // if the user is not trying to add any new items
        }

        // IDs of the vluns defined on the set itself; any new host's vlun with the same ID is a
        // clash.
        Set<Long> setLuns = new HashSet<Long>();
        IList<TPDVlun> oSetVluns = TPDDataStoreHelper.getTemplateVlunsByObjectSet(oSet);
        if (oSetVluns != null) {
            for (TPDVlun lun : oSetVluns) {
                setLuns.add(lun.getID());
            }
        }
        // Only vluns of the incoming hosts on the set's own array are compared.
        IList<TPDVlun> oMemberVluns = TPDDataStoreHelper.getVlunsByHosts(oSet.getArrayUID(), hosts);
        if (oMemberVluns == null) {
            return;
        }

        for (TPDVlun vlunTemp : oMemberVluns) {
            // Stops at the first clash and reports its LUN ID and host name with 409.
            if (setLuns.contains(vlunTemp.getID())) {
                throw new BaseException("Host set LUN conflict", 409)
                        .setExtendedErrorMessage("ObjectSets.0003", new String[] {Long
                                .toString(vlunTemp.getID()), vlunTemp.getHostName()});
            }
        }
    }

    /**
     * Only a name that differs from the current one is checked, against the sets of the stored
     * set's type.
     */
    private void validateNewNameDoesNotConflict(TPDStorageArray array, TPDObjectSet currentSet,
            ObjectSetUpdateWrapperV1 dto) throws BaseException {
        try {
            String newName = dto.getNewName();
            if (newName != null && !newName.equals(currentSet.getName())) {
                TPDObjectSetType setType = currentSet.getType();
                if (TPDApi.getInstance().getObjectSetManager()
                        .isObjectSetExists(array, newName, setType)) {
                    throw new BaseException("Object set already exists",
                            409).setExtendedErrorMessage(
                            "ObjectSets.0014", new String[] {setType.toString()});
                }
            }
        } catch (TPDException e) {
            // A failed lookup is ignored
        }
    }

    /**
     * memberNames replaces the whole list while add and remove are deltas, so the two styles
     * cannot be combined. Null checks decide presence: memberNames [] together with memberNamesAdd
     * [] still conflicts.
     */
    private void validateMemberAttributesDoNotConflict(ObjectSetUpdateWrapperV1 dto)
            throws BaseException {
        if (dto.getMemberNames() != null
                && (dto.getMemberNamesAdd() != null || dto.getMemberNamesRemove() != null)) {
            throw new BaseException("Member name attributes conflict",
                    409).setExtendedErrorMessage("ObjectSets.0010",
                    new String[] {});
        }
    }

    /**
     * Validates the set members by checking if the member objects exist in the array for the
     * objectset type.
     * 
     * @param currentSet
     * @param dto
     * @throws BaseException
     */
    private void validateMemberNames(TPDObjectSet currentSet, ObjectSetUpdateWrapperV1 dto)
            throws BaseException {
        TPDDataStoreInterface dataStore = TPDDataStore.getInstance();
        // memberNames is preferred over memberNamesAdd, as in validateLunsDoNotConflict. Members
        // are matched by name on the set's own array.
        List<String> memberNames = dto.getMemberNames() != null ? dto.getMemberNames() : dto
                .getMemberNamesAdd();
        if (memberNames == null) {
            // No set members to process
            return;
        }
        // Types other than HOST, VOLUME and DOMAIN get no member check.
        switch (currentSet.getType()) {
            case HOST:
                for (String member : memberNames) {
                    if (!dataStore.containsWithName(TPDHost.class, currentSet.getArrayUID(), member)) {
                        throw new BaseException("Invalid object set member",
                                409).setExtendedErrorMessage(
                                "ObjectSets.0012", new String[] {currentSet.getName(), member,
                                        "host"});
                    }
                }
                break;
            case VOLUME:
                for (String member : memberNames) {
                    if (!dataStore
                            .containsWithName(TPDVolume.class, currentSet.getArrayUID(), member)) {
                        throw new BaseException("Invalid object set member",
                                409).setExtendedErrorMessage(
                                "ObjectSets.0012", new String[] {currentSet.getName(), member,
                                        "volume"});
                    }
                }
                break;
            case DOMAIN:
                for (String member : memberNames) {
                    if (!dataStore
                            .containsWithName(TPDDomain.class, currentSet.getArrayUID(), member)) {
                        throw new BaseException("Invalid object set member",
                                409).setExtendedErrorMessage(
                                "ObjectSets.0012", new String[] {currentSet.getName(), member,
                                        "domain"});
                    }
                }
                break;
            default:
        }
    }

    /**
     * A type that parses but is not HOST, VOLUME or DOMAIN maps to UNKNOWN, and that value is
     * still passed to the permission check.
     */
    private TPDOperation determineObjectCreateSetPermission(String setType) throws BaseException {
        TPDOperation op = TPDOperation.UNKNOWN;
        TPDObjectSetType type = ObjectSetType.getSetType(setType);
        if (type == null)
            throw new BaseException("Illegal value for setType", 400)
                    .setExtendedErrorMessage("ObjectSets.0001", new String[] {setType});
        switch (type) {
            case HOST:
                op = TPDOperation.HOST_SET_CREATE;
                break;
            case VOLUME:
                op = TPDOperation.VOLUME_SET_CREATE;
                break;
            case DOMAIN:
                op = TPDOperation.DOMAIN_SET_CREATE;
                break;
            default: // Nothing
                break;
        }
        return op;
    }

    private TPDOperation determineObjectDeleteSetPermission(TPDObjectSetType setType)
            throws BaseException {
        TPDOperation op = TPDOperation.UNKNOWN;
        switch (setType) {
            case HOST:
                op = TPDOperation.HOST_SET_REMOVE;
                break;
            case VOLUME:
                op = TPDOperation.VOLUME_SET_REMOVE;
                break;
            case DOMAIN:
                op = TPDOperation.DOMAIN_SET_REMOVE;
                break;
            default: // Nothing
                break;
        }
        return op;
    }

    /**
     * Types other than the three listed map to UNKNOWN. A null type throws NullPointerException
     * from the switch.
     */
    private TPDOperation determineObjectUpdateSetPermission(TPDObjectSetType setType)
            throws BaseException {
        TPDOperation op = TPDOperation.UNKNOWN;
        switch (setType) {
            case HOST:
                op = TPDOperation.HOST_SET_MODIFY;
                break;
            case VOLUME:
                op = TPDOperation.VOLUME_SET_MODIFY;
                break;
            case DOMAIN:
                op = TPDOperation.DOMAIN_SET_MODIFY;
                break;
            default: // Nothing
                break;
        }
        return op;
    }

    /**
     * Same mapping rule as the update permission, using the annotate operations instead.
     */
    private TPDOperation determineObjectAnnotateSetPermission(TPDObjectSetType setType)
            throws BaseException {
        TPDOperation op = TPDOperation.UNKNOWN;
        switch (setType) {
            case HOST:
                op = TPDOperation.HOST_SET_ANNOTATE;
                break;
            case VOLUME:
                op = TPDOperation.VOLUME_SET_ANNOTATE;
                break;
            case DOMAIN:
                op = TPDOperation.DOMAIN_SET_ANNOTATE;
                break;
            default: // Nothing
                break;
        }
        return op;
    }

}
