/*
 * Stand-in for the storage array's client library, which is not to be had: an in-memory
 * replacement holding only the members that the object set module calls.
 */
package com.tpd.inform.data.exception;

/**
 * The array refused an operation.
 */
public class TPDException extends Exception {

    private static final long serialVersionUID = 1L;

    public TPDException(String message) {
        super(message);
    }
}
