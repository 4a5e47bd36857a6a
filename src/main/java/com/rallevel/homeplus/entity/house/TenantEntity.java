/*
 * Serializable tenant form entry with identity and contact strings, a nullable Integer gender,
 * FlexValuesEntity and FlexTreeEntity selections, and a list of UpdatePictureEntity attachments.
 */
package com.rallevel.homeplus.entity.house;

import com.rallevel.homeplus.entity.others.FlexTreeEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TenantEntity implements Serializable {

    /**
     * Starts at -1 rather than 0, so a fresh tenant never matches index 0 of a list.
     */
    public int position = -1;
    public boolean sign;
    public boolean cardInfoFixed;
    public String customerId;
    public String customerName;
    public String idCard;
    public String mobileNum;
    public String email;
    public String emergencyContact;
    public String ecMobileNum;
    /**
     * Integer rather than int, so gender can be null when unset.
     */
    public Integer gender;
    public FlexValuesEntity idType;
    public FlexValuesEntity relationship;
    public FlexTreeEntity reason;
    public FlexTreeEntity reasonDetail;
    /**
     * Starts as an empty list, not null.
     */
    public List<UpdatePictureEntity> attachments = new ArrayList<>();
}
