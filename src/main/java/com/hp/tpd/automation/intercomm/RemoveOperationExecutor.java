/*
 * Gives removal executors a runTask that returns executeRemove's result directly, so a false
 * return fails the task without an exception. It also provides the step messages for reading the
 * objects and checking their removal, and a wait that polls until none of the given UIDs remain in
 * the data store.
 */
package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.List;

/**
 * Base of the executors that remove objects.
 */
public abstract class RemoveOperationExecutor extends OperationExecutor {

    /**
     * The UIDs are held as the caller passed them.
     */
    protected List<String> deleteUIDs;

    public RemoveOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN,
            List<String> deleteUIDs) {
        super(reqBaseURI, sessionToken, systemWWN);
        this.deleteUIDs = deleteUIDs;
    }

    /**
     * Has the array remove the objects.
     * 
     * @return false when a removal failed
     */
    protected abstract boolean executeRemove() throws Exception;

    @Override
    protected boolean runTask() throws Exception {
        return executeRemove();
    }

    protected void setApplicationTaskGetFromCache() {
        updateApplicationTask(ViewUtils.localizedString("ApplicationTask.GET_FROM_CACHE",
                "Getting the objects to remove"));
    }

    protected void setApplicationTaskCheckIfRemoved(boolean multiple) {
        // The flag only chooses between the singular and plural wording of the step message.
        updateApplicationTask(multiple
                ? ViewUtils.localizedString("ApplicationTask.CHECK_IF_REMOVED_MULTIPLE",
                        "Checking that the objects were removed")
                : ViewUtils.localizedString("ApplicationTask.CHECK_IF_REMOVED",
                        "Checking that the object was removed"));
    }

    /**
     * Waits until the data store holds none of the objects.
     */
    protected void waitForObjectsToDisappear(List<String> uids) throws Exception {
        // The condition is re-evaluated on every poll and holds once the store's lookup of the
        // whole list comes back empty.
        waitForDataStore("the objects to disappear",
                () -> TPDDataStore.getInstance().get(uids).isEmpty());
    }
}
