package com.telritec.mobile.common.exception;

/**
 * Thrown when a web service answer (or a file in its format) cannot be turned into a result.
 */
public class WebserviceException extends Exception {

    private final int mStatusCode;

    public WebserviceException(String message) {
        this(message, 0, null);
    }

    public WebserviceException(String message, Throwable cause) {
        this(message, 0, cause);
    }

    public WebserviceException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        mStatusCode = statusCode;
    }

    /**
     * @return the HTTP status code of the answer, 0 when there was none
     */
    public int getStatusCode() {
        return mStatusCode;
    }
}
