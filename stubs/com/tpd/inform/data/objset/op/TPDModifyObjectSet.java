/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.objset.op;

import java.util.List;

/**
 * The changes to a set; null leaves a value as it is.
 */
public class TPDModifyObjectSet {

    private final String newName;
    private final String comment;
    private final List<String> membersToAdd;
    private final List<String> membersToRemove;

    public TPDModifyObjectSet(String newName, String comment, List<String> membersToAdd,
            List<String> membersToRemove) {
        this.newName = newName;
        this.comment = comment;
        this.membersToAdd = membersToAdd;
        this.membersToRemove = membersToRemove;
    }

    public String getNewName() {
        return newName;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getMembersToAdd() {
        return membersToAdd;
    }

    public List<String> getMembersToRemove() {
        return membersToRemove;
    }
}
