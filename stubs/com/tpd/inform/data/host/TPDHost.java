/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.host;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * A host of an array.
 */
public class TPDHost extends TPDBaseObject {
}
