package com.rallevel.homepluslib.data.http.exception;

/**
 * The server answered with an HTTP status other than 2xx.
 */
public class HttpException extends RuntimeException {
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
