/*
 * Adds the two values that the create logic derives from a create request: the notification sub
 * type, which is the set type text exactly as sent, and the TPDCreateObjectSet built from the
 * request fields.
 */
package com.hp.tpd.objectset.web.v1.wrappers;

import com.hp.tpd.objectset.web.v1.model.ObjectSetCreateV1;
import com.hp.tpd.objectset.web.v1.model.ObjectSetType;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.objset.op.TPDCreateObjectSet;

/**
 * The create request as the logic works on it.
 */
public class ObjectSetCreateWrapperV1 extends ObjectSetCreateV1 {

    /**
     * @return the set type, which the task response carries as its notification sub type
     */
    public String getNotificationSubType() {
        return getSetType();
    }

    /**
     * @param array the array the set is created on
     * @return the array's create object for the requested set
     */
    public TPDCreateObjectSet getCreateObject(TPDStorageArray array) {
        // The type is resolved through ObjectSetType.getSetType, so an unknown or null set type
        // becomes null. The members are passed on as the list the request holds.
        return new TPDCreateObjectSet(getName(), ObjectSetType.getSetType(getSetType()), getDomain(),
                getComment(), getMemberNames());
    }
}
