/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.base;

import java.util.Calendar;

/**
 * An object of the array, as the data store holds it.
 */
public class TPDBaseObject {

    private String uid;
    private String name;
    private String arrayUID;
    private String domain;
    private Calendar updateTime;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getArrayUID() {
        return arrayUID;
    }

    public void setArrayUID(String arrayUID) {
        this.arrayUID = arrayUID;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Calendar getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Calendar updateTime) {
        this.updateTime = updateTime;
    }
}
