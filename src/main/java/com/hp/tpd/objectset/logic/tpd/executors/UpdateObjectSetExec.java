/*
 * Updates an existing host, volume or domain set as a user-operation task. execute picks the
 * localized title and the modify operation from the set's current type, then hands off to the base
 * executor along with the set. executeUpdate first reconciles the wrapper's member lists against
 * the set's current members. It sends a modify request only if the wrapper reports changes, then
 * waits for the set to show an update after the recorded time. The wrapper's member lists are
 * changed in place, so after executeUpdate they differ from what the caller passed in.
 */
package com.hp.tpd.objectset.logic.tpd.executors;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.automation.intercomm.UpdateOperationExecutor;
import com.hp.tpd.objectset.web.v1.wrappers.ObjectSetUpdateWrapperV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.locale.ViewUtils;
import com.tpd.inform.api.TPDApi;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.TPDObjectSetType;
import com.tpd.inform.data.task.TPDTaskType;

import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements updating an object set.
 */
public class UpdateObjectSetExec extends UpdateOperationExecutor {
    /**
     * The set as currently known. Its members are the baseline that the requested additions and
     * removals are checked against.
     */
    private TPDObjectSet objectSet;
    private ObjectSetUpdateWrapperV1 updateWrapper;
    private String customizedTaskName;
    /**
     * Set by customizeTaskForObjectType; executeUpdate reads it only when attributes changed.
     */
    private TPDOperation customizedOperation;

    /**
     * Creates the update executor.
     * 
     * @param updateWrapper
     *            The model that defines the object set changes
     * @param reqBaseURI
     *            The base URI of the request
     * @param sessionToken
     *            The session token
     * @param objectSet
     *            The object set to update; its array UID selects the array
     */
    public UpdateObjectSetExec(ObjectSetUpdateWrapperV1 updateWrapper, URI reqBaseURI, String sessionToken,
            TPDObjectSet objectSet) throws BaseException {
        super(reqBaseURI, sessionToken, objectSet.getArrayUID());
        this.updateWrapper = updateWrapper;
        this.objectSet = objectSet;
    }

    @Override
    public ApplicationTaskResponse execute() throws BaseException {
        customizeTaskForObjectType(objectSet.getType());
        return super.execute(customizedTaskName, TPDTaskType.USER_OPERATION, 4, objectSet);
    }

    @Override
    public void executeUpdate() throws Exception {
        // Reconciling runs before areAnyAttributesModified and getModifyObject so that both see
        // the reconciled member lists.
        updateAddRemoveMemberNames(objectSet, updateWrapper);
        if (updateWrapper.areAnyAttributesModified(objectSet)) {
            // The time is captured before the modify is sent, so waitForObjectToUpdate compares
            // against a moment before the change.
            Calendar execTime = Calendar.getInstance();
            super.setApplicationTaskExecCommand(customizedOperation.getOperationName(array.getVersion()));
            TPDApi.getInstance().getObjectSetManager()
                    .modifyObjectSet(objectSet, updateWrapper.getModifyObject(objectSet));
            super.setApplicationTaskCheckIfUpdated();
            waitForObjectToUpdate(objectSet.getUID(), execTime);
        } else {
            // No request reaches the array; the task only records that nothing was asked for.
            super.updateApplicationTask(ViewUtils.localizedString("OperationTaskName.UPDATE_NO_CHANGES",
                    "No updates were requested"));
        }
    }

    /**
     * Unlike the create task titles, none of these titles includes the set's name.
     */
    private void customizeTaskForObjectType(TPDObjectSetType type) {
        if (type.equals(TPDObjectSetType.HOST)) {
            this.customizedTaskName = ViewUtils.localizedString("OperationTaskName.UPDATE_HOST_SET",
                    "Update Host Set");
            this.customizedOperation = TPDOperation.HOST_SET_MODIFY;
        } else if (objectSet.getType().equals(TPDObjectSetType.VOLUME)) {
            this.customizedTaskName = ViewUtils.localizedString("OperationTaskName.UPDATE_VOLUME_SET",
                    "Update Volume Set");
            this.customizedOperation = TPDOperation.VOLUME_SET_MODIFY;
        } else if (objectSet.getType().equals(TPDObjectSetType.DOMAIN)) {
            this.customizedTaskName = ViewUtils.localizedString("OperationTaskName.UPDATE_DOMAIN_SET",
                    "Update Domain Set");
            this.customizedOperation = TPDOperation.DOMAIN_SET_MODIFY;
        }
    }

    private void updateAddRemoveMemberNames(TPDObjectSet objSet, ObjectSetUpdateWrapperV1 updateWrapper)
            throws TPDException {

        // Sort the member name lists into memberNamesAdd and memberNamesRemove
        // lists.

        // Prepare list of current member names
        List<String> memberNamesBefore = new ArrayList<String>();
        // A null member list yields an empty baseline, and "--" entries are never counted as
        // members.
        if (objSet.getMembers() != null) {
            for (String memberName : objSet.getMembers()) {
                if (!memberName.equals("--")) {
                    memberNamesBefore.add(memberName);
                }
            }
        }

        // Remove existing member names from member names to add list
        if (updateWrapper.getMemberNamesAdd() != null) {

            // The loop iterates over a copy because removing from the live list while iterating it
            // would fail fast on standard lists.
            List<String> memberNamesToAdd = new ArrayList<String>(updateWrapper.getMemberNamesAdd());

            for (String memberNameToAdd : memberNamesToAdd) {
                if (memberNamesBefore.contains(memberNameToAdd)) {
                    // Each copy entry removes one occurrence, so duplicates of an existing member
                    // are all dropped. For example, adding [a, a, b] when [a] exists leaves [b].
                    updateWrapper.getMemberNamesAdd().remove(memberNameToAdd);
                }
            }
        }

        // Remove member names not in list from names to be removed list
        if (updateWrapper.getMemberNamesRemove() != null) {

            // Removal requests for names that are not members are dropped. For example, removing
            // [b, c] from members [a, b] leaves [b].
            List<String> memberNamesToRemove = new ArrayList<String>(updateWrapper.getMemberNamesRemove());

            for (String memberNameToRemove : memberNamesToRemove) {
                if (!memberNamesBefore.contains(memberNameToRemove)) {
                    updateWrapper.getMemberNamesRemove().remove(memberNameToRemove);
                }
            }
        }

        // If a full member names list is given, convert it to member names to add
        // and member names to remove
        if (updateWrapper.getMemberNames() != null) {

            // A full member list replaces whatever add and remove lists were reconciled above. For
            // example, before [a, b] and after [b, c, --] gives remove [a] and add [c], with no
            // duplicates and no "--".
            List<String> memberNamesAdd = new ArrayList<String>();
            List<String> memberNamesRemove = new ArrayList<String>();
            List<String> memberNamesAfter = updateWrapper.getMemberNames();

            for (String memberNameBefore : memberNamesBefore) {
                if (!memberNamesAfter.contains(memberNameBefore) && !memberNamesRemove.contains(memberNameBefore)) {
                    memberNamesRemove.add(memberNameBefore);
                }
            }

            for (String memberNameAfter : memberNamesAfter) {
                if (!memberNamesBefore.contains(memberNameAfter) && !memberNamesAdd.contains(memberNameAfter)
                        && !memberNameAfter.equals("--")) {
                    memberNamesAdd.add(memberNameAfter);
                }
            }

            // The full list is cleared so that only the add and remove lists describe the change
            // from here on.
            updateWrapper.setMemberNames(null);
            updateWrapper.setMemberNamesAdd(memberNamesAdd);
            updateWrapper.setMemberNamesRemove(memberNamesRemove);
        }
    }
}
