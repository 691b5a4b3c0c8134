/*
 * Supplies the shared 403 error, so every caller that refuses access to an object raises the same
 * message and status.
 */
package com.hp.tpd.share;

/**
 * Builds the errors shared by the logic modules.
 */
public class ErrorsUtil {

    /**
     * @return the error for an object the user may not access (status 403)
     */
    public static BaseException reportObjectForbidden() {
        return new BaseException("Access to the object is forbidden", 403);
    }
}
