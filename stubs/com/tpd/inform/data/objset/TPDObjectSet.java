/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.objset;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

/**
 * A set of hosts, volumes or domains, its members named.
 */
public class TPDObjectSet extends TPDBaseObject {

    private TPDObjectSetType type;
    private String comment;
    private List<String> members;

    public static Builder newBuilder() {
        return new Builder();
    }

    public TPDObjectSetType getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }

    /**
     * Builds a set's type, comment and members.
     */
    public static class Builder {

        private final TPDObjectSet set = new TPDObjectSet();

        public Builder setComment(String comment) {
            set.comment = comment;
            return this;
        }

        public Builder setType(TPDObjectSetType type) {
            set.type = type;
            return this;
        }

        public Builder setMembers(List<String> members) {
            set.members = members;
            return this;
        }

        public TPDObjectSet build() {
            return set;
        }
    }
}
