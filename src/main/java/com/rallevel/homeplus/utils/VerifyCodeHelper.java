package com.rallevel.homeplus.utils;

/**
 * Callback for the steps of a verification code (request, verify).
 */
public class VerifyCodeHelper {

    public interface Callback {
        void onResult(int code);
    }
}
