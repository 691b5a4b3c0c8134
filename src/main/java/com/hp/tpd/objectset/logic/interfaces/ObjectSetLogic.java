package com.hp.tpd.objectset.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.tpd.inform.data.objset.TPDObjectSetType;

import java.net.URI;
import java.util.List;

/**
 * Interface to Logic Module for Object Set
 */

public interface ObjectSetLogic extends LogicModule {

    /**
     * Retrieves the Object Sets of the specified type
     * 
     * @param baseUri the base URI for constructing links to other resources
     * @param token the web session token
     * @param setType Type of Object Set to be retrieved, can be null (for ALL sets)
     * @return the List of Object Sets
     * @throws BaseException
     */
    public List<ObjectSetV1> getObjectSets(URI baseUri, String token, String setType)
            throws BaseException;

    /**
     * Retrieves the Object Set with the specified UID
     * 
     * @param baseUri the base URI for constructing links to other resources
     * @param token the web session token
     * @param objectSetUid
     * @return the ObjectSet with specified UID
     * @throws BaseException
     */
    public ObjectSetV1 getObjectSetWithUID(URI baseUri, String token, String objectSetUid)
            throws BaseException;

    /**
     * Retrieves the Object Sets for a given System WWN
     * 
     * @param sessionToken the web session token
     * @param systemWWN internal name of system
     * @param objectType Type of Object Set to be retrieved, can be null (for ALL sets)
     * @return the List of Object Sets for the given System
     * @throws BaseException
     */
    List<ObjectSetV1> getObjectSetWrappers(URI baseUri, String sessionToken, String systemWWN,
            String objectType) throws BaseException;

    /**
     * Retrieves the Object Set with the specified UID
     * 
     * @param sessionToken the web session token
     * @param systemWWN internal name of system
     * @param objectSetUID
     * @return the ObjectSet with specified UID
     * @throws BaseException
     */
    ObjectSetV1 getObjectSetWrapper(URI baseUri, String sessionToken, String systemWWN,
            String objectSetUID) throws BaseException;

    /**
     * Interface to common layer API for create Object Set
     * 
     * @param apiBaseUri
     * @param apiSessionToken
     * @param objectSetCreateParms
     * @param requestAbsoluteURI
     * @return asynchronous task response from the server
     * @throws BaseException on client processing error
     */
    public ApplicationTaskResponse createObjectSet(URI apiBaseUri, String apiSessionToken,
            JsonActionParameters<ObjectSetCreateV1> objectSetCreateParms, URI requestAbsoluteURI)
            throws BaseException;

    /**
     * Interface to common layer API for create Object Set
     * 
     * @param apiBaseUri
     * @param apiSessionToken
     * @param systemWWN the system identifier
     * @param objectSetCreateParms
     * @param requestAbsoluteURI
     * @return asynchronous task response from the server
     * @throws BaseException on client processing error
     */
    public ApplicationTaskResponse createObjectSet(URI apiBaseUri, String apiSessionToken,
            String systemWWN, JsonActionParameters<ObjectSetCreateV1> objectSetCreateParms,
            URI requestAbsoluteURI) throws BaseException;

    /**
     * Interface to common layer API for update Object Set
     * 
     * @param apiBaseUri
     * @param apiSessionToken
     * @param systemWWN the system identifier
     * @param objectSetUID Object Set to be updated
     * @param parameters the properties to be updated
     * @param requestAbsoluteURI
     * @return asynchronous task response from the server
     * @throws BaseException on client processing error
     */
    public ApplicationTaskResponse updateObjectSet(URI apiBaseUri, String apiSessionToken,
            String systemWWN, String objectSetUID,
            JsonActionParameters<ObjectSetUpdateV1> parameters, URI requestAbsoluteURI)
            throws BaseException;

    /**
     * Interface to common layer API for verify Object Set
     * 
     * @param objectSetUIDs to return as elements in array
     * @return The TPDObjectSetType that the uids specify or UNKNOWN if the uids do not exist
     * @throws BaseException for errors
     */
    public TPDObjectSetType verifyObjectSets(List<String> objectSetUIDs) throws BaseException;

    /**
     * Interface to common layer API for delete Object Set
     * 
     * @param reqBaseURI the base URI of the request for web requests
     * @param sessionToken the web session token
     * @param objectSetUIDs A List of identifiers for the object sets to be deleted
     * @param force
     * @param setType the type of object set that all the UIDs must be
     * @return asynchronous task response from the server
     * @throws BaseException on client processing error
     */
    public ApplicationTaskResponse deleteMultipleObjectSets(URI reqBaseURI, String sessionToken,
            List<String> objectSetUIDs, boolean force, TPDObjectSetType setType)
            throws BaseException;

    /**
     * Counts the Object Sets of setType in the given domain that belong to the system identified
     * by systemWWN. In the device implementation, an unrecognised setType fails with 400
     * (ObjectSets.0001). Sets found in the domain but on another array are not counted. baseUri
     * and sessionToken are accepted there but neither is read, so no permission check is made.
     */
    Integer getDomainCount(URI baseUri, String sessionToken, String systemWWN, String domain,
            String setType) throws BaseException;
}
