package com.rallevel.homepluslib.http.basebean;

/**
 * The server's answer envelope: code "0001" is success, any other code an error with its message.
 */
public class BaseResponse<T> {
    public String code;
    public String message;
    public T data;
}
