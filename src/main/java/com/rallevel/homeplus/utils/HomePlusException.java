package com.rallevel.homeplus.utils;

/**
 * An answer of the server that is not a success, with its code (e.g. "0004") and message.
 */
public class HomePlusException extends RuntimeException {
    private final String errorCode;
    private final String errorMessage;

    public HomePlusException(String errorCode, String errorMessage) {
        super(errorCode + " " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
