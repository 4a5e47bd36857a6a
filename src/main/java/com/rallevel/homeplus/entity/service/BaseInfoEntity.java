/*
 * Read-only result made of an int result, 0 by default, and a list of code entries that is null
 * when absent.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class BaseInfoEntity {
    private int result;
    private List<ValideResultCodeListBean> valideResultCodeList;

    public int getResult() {
        return result;
    }

    public List<ValideResultCodeListBean> getValideResultCodeList() {
        return valideResultCodeList;
    }

    /**
     * Each list entry carries only one code string, readable through getCode.
     */
    public static class ValideResultCodeListBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
