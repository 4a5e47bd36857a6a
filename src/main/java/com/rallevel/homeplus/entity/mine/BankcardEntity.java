/*
 * Serializable bank card record with the bank name, the card number as a string and an int
 * certificate type.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class BankcardEntity implements Serializable {
    public String bankName;
    public String bankNo;
    public int certType;
}
