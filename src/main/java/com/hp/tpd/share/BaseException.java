/*
 * Carries an HTTP status fixed at construction, plus an optional extended error code and arguments
 * set afterwards. The setter returns the exception, so one expression can build it and throw it.
 */
package com.hp.tpd.share;

/**
 * Error raised by the logic modules: carries the HTTP status to answer with and an extended error
 * code with its message arguments.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int status;
    private String extendedErrorCode;
    /**
     * The code and its arguments stay null until setExtendedErrorMessage is called.
     */
    private String[] extendedErrorArgs;

    /**
     * @param message the error message
     * @param status the HTTP status of the error
     */
    public BaseException(String message, int status) {
        super(message);
        this.status = status;
    }

    /**
     * Wraps an unexpected failure as an internal error (status 500).
     * 
     * @param cause the failure
     */
    public BaseException(Throwable cause) {
        // The message is taken from the cause and is null when the cause has none.
        super(cause.getMessage(), cause);
        this.status = 500;
    }

    /**
     * Sets the extended error code and its message arguments.
     * 
     * @param code the extended error code, such as ObjectSets.0001
     * @param args the arguments of the code's message
     * @return this exception
     */
    public BaseException setExtendedErrorMessage(String code, String[] args) {
        this.extendedErrorCode = code;
        // The array is kept by reference, not copied.
        this.extendedErrorArgs = args;
        // The return type is BaseException, so chaining this onto a subclass such as
        // ObjectNotFoundException gives a BaseException expression.
        return this;
    }

    public int getStatus() {
        return status;
    }

    public String getExtendedErrorCode() {
        return extendedErrorCode;
    }

    public String[] getExtendedErrorArgs() {
        return extendedErrorArgs;
    }
}
