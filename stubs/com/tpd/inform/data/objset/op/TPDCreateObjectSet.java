/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.objset.op;

import com.tpd.inform.data.objset.TPDObjectSetType;

import java.util.List;

/**
 * The values of a set to create.
 */
public class TPDCreateObjectSet {

    private final String name;
    private final TPDObjectSetType type;
    private final String domain;
    private final String comment;
    private final List<String> members;

    public TPDCreateObjectSet(String name, TPDObjectSetType type, String domain, String comment,
            List<String> members) {
        this.name = name;
        this.type = type;
        this.domain = domain;
        this.comment = comment;
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public TPDObjectSetType getType() {
        return type;
    }

    public String getDomain() {
        return domain;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getMembers() {
        return members;
    }
}
