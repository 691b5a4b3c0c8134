/*
 * Fixes the status at 404 for a missing object, so callers pass only the message and can still
 * catch it as a BaseException.
 */
package com.hp.tpd.share.web;

import com.hp.tpd.share.BaseException;

/**
 * The requested object does not exist (status 404).
 */
public class ObjectNotFoundException extends BaseException {

    private static final long serialVersionUID = 1L;

    /**
     * @param message the error message
     */
    public ObjectNotFoundException(String message) {
        super(message, 404);
    }
}
