/*
 * Maps a set type named in a request to the array's TPDObjectSetType by matching constant names
 * without regard to case.
 */
package com.hp.tpd.objectset.web.v1.model;

import com.tpd.inform.data.objset.TPDObjectSetType;

/**
 * The set types that the API accepts.
 */
public enum ObjectSetType {
    HOST, VOLUME, DOMAIN;

    /**
     * @param setType the type as the request names it, in any case
     * @return the array's set type, or null when setType is null or names no API type
     */
    public static TPDObjectSetType getSetType(String setType) {
        for (ObjectSetType type : values()) {
            // equalsIgnoreCase(null) is false, so a null name falls through to the null result.
            if (type.name().equalsIgnoreCase(setType)) {
                // Each constant here needs a TPDObjectSetType constant with the same name, or
                // valueOf throws IllegalArgumentException.
                return TPDObjectSetType.valueOf(type.name());
            }
        }
        return null;
    }
}
