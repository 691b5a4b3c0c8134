/*
 * Creates an object in a fixed order. The subclass builds a shadow object and registers it through
 * initShadowObject; runTask stores it, records its link on the task, has the array create the real
 * object and then removes the shadow unless the real object has replaced it under the same UID.
 * Two subclass hooks run around the shadow's life, one right after it is stored and one just
 * before it is removed. A subclass can call waitForRealSINGLEObjectToAppear to find the real
 * object by comparing getter results through reflection and to record its UID on the task.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Base of the executors that create an object. While the array creates it, a shadow object that
 * describes it stands in the data store.
 */
public abstract class CreateOperationExecutor extends OperationExecutor {

    /**
     * The array is resolved in the constructor, so an unknown system fails before any task starts.
     */
    protected TPDStorageArray array;
    /**
     * Set only by initShadowObject. createShadowObjects must call that method, because runTask
     * stores this field and reads its UID.
     */
    private TPDBaseObject shadowObject;

    /**
     * @throws BaseException 404 when the system is unknown
     */
    public CreateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN,
            String notificationSubType) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.array = SystemUtil.getStorageArray(systemWWN);
        // The task already exists at this point, because OperationExecutor creates it in a field
        // initializer that runs before this body.
        task.notificationSubType = notificationSubType;
    }

    /** Builds the shadow object and hands it to initShadowObject. */
    protected abstract void createShadowObjects() throws BaseException;

    /**
     * Runs right after the shadow is stored and before its URI is built.
     */
    protected abstract void shadowObjectsExtraAfterCreate();

    /**
     * Runs in the finally block before the shadow is removed, so it also runs when the create
     * failed.
     */
    protected abstract void shadowObjectsExtraBeforeRemove();

    /** @return the link of the object to be created */
    protected abstract String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException;

    /** @return the values that pick the created object out of the data store */
    protected abstract CacheValidationParams getWaitForObjectValidationParams();

    /** Has the array create the object. */
    protected abstract void executeCreate() throws Exception;

    @Override
    protected boolean runTask() throws Exception {
        TPDDataStore store = TPDDataStore.getInstance();
        createShadowObjects();
        store.put(shadowObject);
        shadowObjectsExtraAfterCreate();
        // The URI is recorded before the create runs, so a failed task still carries the link of
        // the object it tried to make.
        task.uri = buildShadowObjectURI(shadowObject);
        try {
            // An exception here still runs the cleanup below and then reaches
            // OperationExecutor.execute, which marks the task failed.
            executeCreate();
        } finally {
            shadowObjectsExtraBeforeRemove();
            // The real object replaces the shadow when it shares its UID.
            if (store.get(shadowObject.getUID()) == shadowObject) {
                store.remove(shadowObject.getUID());
            }
        }
        // Reached only when executeCreate returned normally; every failure arrives as an exception
        // instead.
        return true;
    }

    /**
     * Gives the shadow object the create object's name, the domain and the system, and keeps it.
     */
    protected void initShadowObject(TPDCreateObjectSet createObject, String domain,
            TPDBaseObject shadowObject) {
        shadowObject.setName(createObject.getName());
        shadowObject.setDomain(domain);
        shadowObject.setArrayUID(getSystemWWN());
        this.shadowObject = shadowObject;
    }

    /**
     * @return the object's link, or null when there is no plugin to serve it
     */
    protected String buildShadowObjectURI(String pluginName, String serviceName,
            String relLinkName, String arrayUID, String uid) {
        if (pluginName == null) {
            return null;
        }
        return reqBaseURI + pluginName + "/" + serviceName + "/" + arrayUID + "/" + relLinkName
                + "/" + uid;
    }

    /**
     * Waits until an object of the class, other than the shadow, answers every getter of
     * getWaitForObjectValidationParams with its value, and records its UID on the task.
     */
    protected void waitForRealSINGLEObjectToAppear(Class<? extends TPDBaseObject> objectClass)
            throws Exception {
        Map<String, Object> expected = getWaitForObjectValidationParams().method2value;
        waitForDataStore("the created object", () -> {
            for (TPDBaseObject object : TPDDataStore.getInstance().getAll(objectClass)) {
                // The shadow is skipped by identity because it can answer the same getters, such
                // as its name and array UID. The first match ends the wait.
                if (object != shadowObject && matches(object, expected)) {
                    task.uid = object.getUID();
                    return true;
                }
            }
            return false;
        });
    }

    private static boolean matches(TPDBaseObject object, Map<String, Object> expected)
            throws ReflectiveOperationException {
        for (Map.Entry<String, Object> entry : expected.entrySet()) {
            // getMethod finds a public no-argument method by name. A key with no such getter
            // throws NoSuchMethodException, which ends the wait and fails the task.
            Object value = object.getClass().getMethod(entry.getKey()).invoke(object);
            // Objects.equals lets an expected null match a getter that returns null.
            if (!Objects.equals(value, entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The getters, by name, and the values that the created object must answer with; the array
     * UID is the executor's system.
     */
    public static class CacheValidationParams {

        /**
         * Public and mutable so that subclasses can add their own getters. For example, adding
         * "getName" -> "hostset1" means only an object answering both the WWN and that name
         * matches.
         */
        public Map<String, Object> method2value = new HashMap<String, Object>();

        public CacheValidationParams(CreateOperationExecutor executor) {
            // Every match is therefore limited to objects on this executor's system.
            method2value.put("getArrayUID", executor.getSystemWWN());
        }
    }
}
