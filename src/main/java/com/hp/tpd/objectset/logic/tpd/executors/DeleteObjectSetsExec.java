/*
 * Removes one or more host or volume sets as a single user-operation task. execute sets up the
 * messages and the operation for the type. It names the task after the single set's display name,
 * or after the set count, and sizes the step total before handing off to the base executor.
 * executeRemove checks permissions and removes each set through the shared object-set manager. It
 * records a failure and moves on instead of stopping, then waits for the removed sets to
 * disappear. The message fields and operationType are set only in execute, so executeRemove
 * depends on execute having run.
 */
package com.hp.tpd.objectset.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.RemoveOperationExecutor;
import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDObjectSetManagerIfc;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;
import com.tpd.inform.datastore.immutable.IList;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeleteObjectSetsExec extends RemoveOperationExecutor {
    /**
     * Passed unchanged to removeObjectSet for every set in the batch.
     */
    private boolean force = false;
    /**
     * Only VOLUME and HOST configure messages and an operation. For any other type the format
     * strings stay null and operationType stays UNKNOWN.
     */
    private TPDObjectSetType type;
    @SuppressWarnings("unused")
    private TPDObjectSet firstSet = null;

    private String singleTaskFormatString = null;
    private String multiTaskFormatString = null;
    private String singleTaskStringId = null;
    private String multiTaskStringId = null;

    @SuppressWarnings("unused")
    private String setTypeName = null;

    private TPDOperation operationType = TPDOperation.UNKNOWN;

    /**
     * Static, so all instances share it; it is fetched once when the class loads.
     */
    private static TPDObjectSetManagerIfc objSetMgr = TPDApi.getInstance().getObjectSetManager();

    public DeleteObjectSetsExec(URI reqBaseURI, String sessionToken, List<String> objectSetUIDs, boolean force,
            TPDObjectSetType type) throws BaseException {
        // "GLOBAL-ALL" stands in for a single system, because executeRemove looks up each set's
        // own array per object.
        super(reqBaseURI, sessionToken, "GLOBAL-ALL", objectSetUIDs);
        this.force = force;
        this.type = type;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        initializeMessagesAndOperationType();

        String localizedName = null;
        // A single set is looked up in the datastore and titled by its display name, e.g. "Remove
        // Volume Set (vs1)". Three sets give "Remove (3) Volume Sets".
        if (deleteUIDs.size() == 1) {
            firstSet = (TPDObjectSet) TPDDataStore.getInstance().get(deleteUIDs.get(0));
            final String displayName = firstSet.getDisplayName();
            String defaultName = String.format(singleTaskFormatString, displayName);
            localizedName = ViewUtils.localizedString(singleTaskStringId, defaultName, displayName);
        } else {
            String defaultName = String.format(multiTaskFormatString, deleteUIDs.size());
            localizedName = ViewUtils.localizedString(multiTaskStringId, defaultName, deleteUIDs.size());
        }

        // One set allows 6 steps. Several sets allow 4 plus 3 per set, e.g. 3 sets give 4 + 9 =
        // 13.
        int maxSteps = 0;
        if (deleteUIDs.size() == 1) {
            maxSteps = 6;
        } else {
            maxSteps = 4 + 3 * deleteUIDs.size();
        }

        return super.execute(localizedName, TPDTaskType.USER_OPERATION, maxSteps);
    }

    @Override
    protected boolean executeRemove() throws Exception {
        super.setApplicationTaskGetFromCache();

        IList<TPDBaseObject> deleteObjs = TPDDataStore.getInstance().get(deleteUIDs);
        boolean anyFailed = false;

        // A null or empty lookup skips all removal and the wait, and the method returns true.
        if (deleteObjs != null && deleteObjs.size() > 0) {

            List<String> validateCacheUIDs = new ArrayList<String>();

            // Per-set progress messages are posted only when more than one UID was requested.
            boolean multiple = (deleteUIDs.size() > 1);
            for (TPDBaseObject deleteObj : deleteObjs) {

                logger.info("Removing object : " + deleteObj.getClass().toString() + " : " + deleteObj.getName());

                if (multiple) {
                    String subStep = String.format(singleTaskFormatString, deleteObj.getDisplayName());
                    super.updateApplicationTask(ViewUtils.localizedString(singleTaskStringId, subStep,
                            deleteObj.getDisplayName()));
                }
                // The version comes from each set's own array, so a batch spanning arrays records
                // the command name that fits each array.
                TPDVersion version = SystemUtil.getStorageArray(deleteObj.getArrayUID()).getVersion();
                super.setApplicationTaskExecCommand(operationType.getOperationName(version));

                // Any exception, including a failed permission check, is added to the task
                // message. That set's UID is left out of validateCacheUIDs, so the wait covers
                // only sets whose removal was sent.
                try {
                    String objectUID = deleteObj.getUID();

                    SessionCommunicator.checkUserPermissions(reqBaseURI, getSessionToken(), deleteObj.getArrayUID(),
                            deleteObj.getDomain(), Arrays.asList(objectUID), operationType);
                    deleteObjectSet(objectUID);
                    validateCacheUIDs.add(objectUID);
                } catch (Exception e) {
                    logger.error("Remove operation failed : " + e.toString());
                    super.updateApplicationTaskMessage(e);
                    anyFailed = true;
                }
            }

            // The wait still runs when every removal failed; it is then given an empty list.
            super.setApplicationTaskCheckIfRemoved(multiple);
            super.waitForObjectsToDisappear(validateCacheUIDs);
        }
        // True only when no set threw during the permission check or removal.
        return (!anyFailed);
    }

    /**
     * The set is looked up again through the manager. If it is missing, the method returns quietly
     * and the set counts as removed. A TPDException is wrapped so that the caller's catch records
     * it.
     */
    private void deleteObjectSet(String objSetUID) throws BaseException {
        TPDObjectSet set = (TPDObjectSet) objSetMgr.getObject(objSetUID);
        if (set == null)
            return;

        try {
            objSetMgr.removeObjectSet(set, force);
        } catch (TPDException ex) {
            throw new BaseException(ex);
        }
    }

    /**
     * Any type other than VOLUME or HOST leaves every field at its initial value.
     */
    private void initializeMessagesAndOperationType() {
        if (type == TPDObjectSetType.VOLUME) {
            singleTaskFormatString = "Remove Volume Set (%s)";
            multiTaskFormatString = "Remove (%s) Volume Sets";
            singleTaskStringId = "OperationTaskName.DELETE_VOLUME_SET";
            multiTaskStringId = "OperationTaskName.DELETE_VOLUME_SETS";
            setTypeName = "Volume Set";
            operationType = TPDOperation.VOLUME_SET_REMOVE;
        } else if (type == TPDObjectSetType.HOST) {
            singleTaskFormatString = "Remove Host Set (%s)";
            multiTaskFormatString = "Remove (%s) Host Sets";
            singleTaskStringId = "OperationTaskName.DELETE_HOST_SET";
            multiTaskStringId = "OperationTaskName.DELETE_HOST_SETS";
            setTypeName = "Host Set";
            operationType = TPDOperation.HOST_SET_REMOVE;
        }
    }
}
