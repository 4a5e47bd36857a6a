/*
 * Holds a single read-only text flag that defaults to null.
 */
package com.rallevel.homeplus.entity.service;

public class RegisterFlagEntity {
    private String registerFlag;

    public String getRegisterFlag() {
        return registerFlag;
    }
}
