/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A domain of an array.
 */
public class TPDDomain extends TPDBaseObject {
}
