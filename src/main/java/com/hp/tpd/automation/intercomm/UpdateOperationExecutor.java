/*
 * Runs an update. The four-argument execute records the object being updated and then enters the
 * shared task flow, where runTask calls executeUpdate and, if it returns normally, puts that
 * object's UID on the task. waitForObjectToUpdate lets a subclass poll until the stored object's
 * update time reaches the moment the command ran.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDTaskType;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.Calendar;

/**
 * Base of the executors that update an object.
 */
public abstract class UpdateOperationExecutor extends OperationExecutor {

    protected TPDStorageArray array;
    /**
     * Set only by the four-argument execute. runTask reads this field, so the inherited
     * three-argument execute must not be used on its own.
     */
    private TPDBaseObject updateObject;

    /**
     * @throws BaseException 404 when the system is unknown
     */
    public UpdateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.array = SystemUtil.getStorageArray(systemWWN);
    }

    /** Has the array update the object. */
    protected abstract void executeUpdate() throws Exception;

    /**
     * Runs the update of the object to its end.
     * 
     * @return the finished task, which carries the object's UID
     */
    protected ApplicationTaskResponse execute(String name, TPDTaskType taskType, int maxSteps,
            TPDBaseObject updateObject) {
        this.updateObject = updateObject;
        return execute(name, taskType, maxSteps);
    }

    @Override
    protected boolean runTask() throws Exception {
        executeUpdate();
        // The UID is recorded only after executeUpdate returns normally, so a failed update leaves
        // it null.
        task.uid = updateObject.getUID();
        return true;
    }

    protected void setApplicationTaskCheckIfUpdated() {
        updateApplicationTask(ViewUtils.localizedString("ApplicationTask.CHECK_IF_UPDATED",
                "Checking that the object was updated"));
    }

    /**
     * Waits until the stored object's update time is not before execTime.
     */
    protected void waitForObjectToUpdate(String uid, Calendar execTime) throws Exception {
        waitForDataStore("the object to update", () -> {
            TPDBaseObject object = TPDDataStore.getInstance().get(uid);
            // Equal times count as updated: an update time of 10:00:00.000 against an execTime of
            // 10:00:00.000 meets the condition. A missing object keeps the wait polling until it
            // times out.
            return object != null && !object.getUpdateTime().before(execTime);
        });
    }
}
