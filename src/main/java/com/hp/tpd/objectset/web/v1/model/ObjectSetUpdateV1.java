/*
 * Holds the fields of an update request as plain bean properties. ObjectSetUpdateWrapperV1 reads
 * the new name, the comment and the add and remove lists, and treats a null or unchanged name or
 * comment as no change.
 */
package com.hp.tpd.objectset.web.v1.model;

import java.util.List;

/**
 * The request body that updates an object set: a new name, a comment, and either the full member
 * list or the members to add and to remove.
 */
public class ObjectSetUpdateV1 {

    /**
     * A value equal to the current name is treated the same as null: no rename.
     */
    private String newName;
    private String comment;
    private List<String> memberNames;
    /**
     * Members to add. A null or empty list adds nothing.
     */
    private List<String> memberNamesAdd;
    /**
     * Members to remove. A null or empty list removes nothing.
     */
    private List<String> memberNamesRemove;

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(List<String> memberNames) {
        this.memberNames = memberNames;
    }

    public List<String> getMemberNamesAdd() {
        return memberNamesAdd;
    }

    public void setMemberNamesAdd(List<String> memberNamesAdd) {
        this.memberNamesAdd = memberNamesAdd;
    }

    public List<String> getMemberNamesRemove() {
        return memberNamesRemove;
    }

    public void setMemberNamesRemove(List<String> memberNamesRemove) {
        this.memberNamesRemove = memberNamesRemove;
    }
}
