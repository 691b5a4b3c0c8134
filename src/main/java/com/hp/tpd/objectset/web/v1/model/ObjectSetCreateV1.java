/*
 * Holds the fields of a create request as plain bean properties with no checks of its own.
 * ObjectSetCreateWrapperV1 extends it to build the array's create object, and that is where
 * setType is matched case-insensitively against ObjectSetType.
 */
package com.hp.tpd.objectset.web.v1.model;

import java.util.List;

/**
 * The request body that creates an object set.
 */
public class ObjectSetCreateV1 {

    private String name;
    /**
     * Free text. An unknown or null value reaches the create object as a null type.
     */
    private String setType;
    private String systemWWN;
    private String domain;
    private String comment;
    /**
     * The setter keeps the caller's list reference rather than a copy.
     */
    private List<String> memberNames;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSetType() {
        return setType;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }

    public String getSystemWWN() {
        return systemWWN;
    }

    public void setSystemWWN(String systemWWN) {
        this.systemWWN = systemWWN;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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
}
