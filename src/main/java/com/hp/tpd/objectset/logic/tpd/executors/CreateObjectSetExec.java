/*
 * Creates an object set on a storage array as a user-operation task. execute first derives the
 * task title and the create operation from the requested set type, then hands off to the base
 * executor together with the request wrapper. executeCreate sends the create request and waits for
 * one real set to appear. createShadowObjects builds a shadow set from the wrapper,
 * buildShadowObjectURI gives it a link, and getWaitForObjectValidationParams lists the name and
 * type a set must have to match. executeCreate reads customizedOperation, which only execute sets,
 * so execute has to run first.
 */
package com.hp.tpd.objectset.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.CreateOperationExecutor;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetCreateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.comm.tcl.util.TPDUidUtil;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;

/**
 * Implements creating an object set.
 */
public class CreateObjectSetExec extends CreateOperationExecutor {

    /**
     * Request model that supplies the system WWN, notification subtype, set type, name, comment,
     * members, domain and the array-specific create object.
     */
    private ObjectSetCreateWrapperV1 createWrapper;
    /**
     * Both are set only by customizeTaskForObjectType and stay null when the set type is not host,
     * volume or domain.
     */
    private String customizedTaskName;
    private TPDOperation customizedOperation;

    public CreateObjectSetExec(URI reqBaseURI, String sessionToken, ObjectSetCreateWrapperV1 createWrapper)
            throws BaseException {
        super(reqBaseURI, sessionToken, createWrapper.getSystemWWN(), createWrapper.getNotificationSubType());
        this.createWrapper = createWrapper;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        // This runs before super.execute so that customizedTaskName is ready for the task and
        // customizedOperation is ready for executeCreate.
        customizeTaskForObjectType(createWrapper.getSetType(), createWrapper.getName());
        return super.execute(customizedTaskName, TPDTaskType.USER_OPERATION, 4);
    }

    @Override
    protected void executeCreate() throws Exception {
        // The operation name depends on the array's version, so the recorded command matches that
        // array.
        super.setApplicationTaskExecCommand(customizedOperation.getOperationName(array.getVersion()));
        // The create object is built for this specific array and then sent through the object-set
        // manager.
        TPDCreateObjectSet createObjSet = createWrapper.getCreateObject(array);
        TPDApi.getInstance().getObjectSetManager().createObjectSet(array, createObjSet);
        super.waitForRealSINGLEObjectToAppear(TPDObjectSet.class);
    }

    @Override
    protected void createShadowObjects() throws BaseException {

        // The shadow set takes its comment, type and members directly from the request, and
        // initShadowObject fills in the rest from the create object and the domain.
        TPDObjectSet.Builder shadowObjectBuilder = TPDObjectSet.newBuilder();

        shadowObjectBuilder.setComment(createWrapper.getComment());
        TPDObjectSetType setType = ObjectSetType.getSetType(createWrapper.getSetType());
        shadowObjectBuilder.setType(setType);

        shadowObjectBuilder.setMembers(createWrapper.getMemberNames());

        TPDObjectSet shadowObject = shadowObjectBuilder.build();

        super.initShadowObject(createWrapper.getCreateObject(array), createWrapper.getDomain(), shadowObject);

        // The UID is set last, after initShadowObject, and uses the system WWN given to the
        // constructor.
        TPDUidUtil.setUID(super.getSystemWWN(), shadowObject);

    }

    @Override
    protected void shadowObjectsExtraAfterCreate() {
        updateRelatedObjects(true);
    }

    @Override
    protected void shadowObjectsExtraBeforeRemove() {
        updateRelatedObjects(false);
    }

    private void updateRelatedObjects(boolean addToMembers) {
        // Member objects are currently not updated.
    }

    @Override
    protected String buildShadowObjectURI(TPDBaseObject shadowObject) throws BaseException {

        String pluginName = null;
        String serviceName = null;
        String relLinkName = null;

        // The cast holds because createShadowObjects only ever builds a TPDObjectSet.
        TPDObjectSetType setType = ((TPDObjectSet) shadowObject).getType();
        // Host and volume sets both map to the provisioning plugin with link name "set". Any other
        // type, such as domain, passes all three names as null.
        if (setType == TPDObjectSetType.HOST) {
            pluginName = "provisioning";
            serviceName = "hostsetviewservice";
            relLinkName = "set";
        } else if (setType == TPDObjectSetType.VOLUME) {
            pluginName = "provisioning";
            serviceName = "volumesetviewservice";
            relLinkName = "set";
        }

        return super.buildShadowObjectURI(pluginName, serviceName, relLinkName, shadowObject.getArrayUID(),
                shadowObject.getUID());
    }

    @Override
    protected CacheValidationParams getWaitForObjectValidationParams() {
        // The keys are getter names. A cached set matches only if getName equals the requested
        // name and getType equals the mapped set type.
        CacheValidationParams validationParams = new CacheValidationParams(this);
        validationParams.method2value.put("getName", createWrapper.getName());
        validationParams.method2value.put("getType", ObjectSetType.getSetType(createWrapper.getSetType()));
        return validationParams;
    }

    /**
     * The type string is mapped to a TPDObjectSetType, which picks a localized title and an
     * operation. For example, host type with name "web" gives the default title "Create Host Set
     * (web)".
     */
    private void customizeTaskForObjectType(String type, String name) {
        TPDObjectSetType setType = ObjectSetType.getSetType(type);
        if (setType.equals(TPDObjectSetType.HOST)) {
            this.customizedTaskName = ViewUtils.localizedString("OperationTaskName.CREATE_HOST_SET",
                    "Create Host Set (%s)", name);
            this.customizedOperation = TPDOperation.HOST_SET_CREATE;
        } else if (setType.equals(TPDObjectSetType.VOLUME)) {
            this.customizedTaskName = ViewUtils.localizedString("OperationTaskName.CREATE_VOLUME_SET",
                    "Create Volume Set", name);
            this.customizedOperation = TPDOperation.VOLUME_SET_CREATE;
        } else if (setType.equals(TPDObjectSetType.DOMAIN)) {
            this.customizedTaskName = ViewUtils.localizedString("OperationTaskName.CREATE_DOMAIN_SET",
                    "Create Domain Set", name);
            this.customizedOperation = TPDOperation.DOMAIN_SET_CREATE;
        }
    }
}
