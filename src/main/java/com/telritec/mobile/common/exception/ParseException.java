package com.telritec.mobile.common.exception;

/**
 * Thrown when a document handed to a parser cannot be read.
 */
public class ParseException extends Exception {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
