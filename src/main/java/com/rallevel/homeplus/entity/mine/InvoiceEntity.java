/*
 * Read-only holder of a single menuCode string exposed through a getter.
 */
package com.rallevel.homeplus.entity.mine;

public class InvoiceEntity {
    private String menuCode;

    public String getMenuCode() {
        return menuCode;
    }
}
