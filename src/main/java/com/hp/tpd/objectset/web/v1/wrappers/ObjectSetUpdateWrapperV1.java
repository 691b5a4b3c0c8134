/*
 * Compares an update request with the stored set so that only real changes reach the array. A name
 * or comment counts only when it is given and differs from the stored value, while a member list
 * counts whenever it is non-empty.
 */
package com.hp.tpd.objectset.web.v1.wrappers;

import com.hp.tpd.objectset.web.v1.model.ObjectSetUpdateV1;
import com.tpd.inform.data.objset.TPDObjectSet;
import com.tpd.inform.data.objset.op.TPDModifyObjectSet;
import com.tpd.inform.data.util.TPDCollectionUtil;

/**
 * The update request as the logic works on it.
 */
public class ObjectSetUpdateWrapperV1 extends ObjectSetUpdateV1 {

    /**
     * @param set the set as stored
     * @return true when the request gives a new name or comment that differs from the set's, or
     *         members to add or to remove
     */
    public boolean areAnyAttributesModified(TPDObjectSet set) {
        // For example, a set named hostset1 with a request newName of hostset1 and no member lists
        // returns false. Adding host3 makes it true even if host3 is already a member.
        return isNameModified(set) || isCommentModified(set)
                || !TPDCollectionUtil.nullOrEmpty(getMemberNamesAdd())
                || !TPDCollectionUtil.nullOrEmpty(getMemberNamesRemove());
    }

    /**
     * @param set the set as stored
     * @return the array's modify object holding the changes the request makes to the set
     */
    public TPDModifyObjectSet getModifyObject(TPDObjectSet set) {
        // An unchanged name or comment is passed on as null. The add and remove lists are passed
        // on as given, which may be null or empty.
        return new TPDModifyObjectSet(isNameModified(set) ? getNewName() : null,
                isCommentModified(set) ? getComment() : null, getMemberNamesAdd(),
                getMemberNamesRemove());
    }

    private boolean isNameModified(TPDObjectSet set) {
        // The comparison is case-sensitive, so "HostSet1" against a stored "hostset1" counts as a
        // rename.
        return getNewName() != null && !getNewName().equals(set.getName());
    }

    private boolean isCommentModified(TPDObjectSet set) {
        return getComment() != null && !getComment().equals(set.getComment());
    }
}
