/*
 * Carries the data the completion screen needs from one screen to another as a Parcelable, with
 * every field held as a nullable String. The parcel constructor reads the fields in exactly the
 * order writeToParcel writes them. Adding, removing or reordering a field needs the same change in
 * both places; otherwise each later value lands in the wrong field.
 */
package com.rallevel.homeplus.ui.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What CompleteActivity shows after a payment or a delivery request. type "5" or "6" hides the
 * delivery block.
 */
public class CompleteBean implements Parcelable {
    public String orderId;
    public String giftOrderId;
    public String payId;
    public String orderNo;
    public String orderName;
    public String orderDesc;
    public String extra;
    public String productType;
    public String type;
    public String payAmount;
    public String contact;
    public String projectAlias;
    public String address;
    public String distributionNo;
    public String deliveryTime;
    public String deliveryCount;
    public String remainingCount;

    /**
     * The no-argument constructor lets the sender fill the public fields directly before putting
     * the bean in an Intent or Bundle.
     */
    public CompleteBean() {
    }

    /**
     * This constructor is reached only through CREATOR, and it expects a parcel produced by
     * writeToParcel.
     */
    protected CompleteBean(Parcel in) {
        orderId = in.readString();
        giftOrderId = in.readString();
        payId = in.readString();
        orderNo = in.readString();
        orderName = in.readString();
        orderDesc = in.readString();
        extra = in.readString();
        productType = in.readString();
        type = in.readString();
        payAmount = in.readString();
        contact = in.readString();
        projectAlias = in.readString();
        address = in.readString();
        distributionNo = in.readString();
        deliveryTime = in.readString();
        deliveryCount = in.readString();
        remainingCount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null rather than failing.
        dest.writeString(orderId);
        dest.writeString(giftOrderId);
        dest.writeString(payId);
        dest.writeString(orderNo);
        dest.writeString(orderName);
        dest.writeString(orderDesc);
        dest.writeString(extra);
        dest.writeString(productType);
        dest.writeString(type);
        dest.writeString(payAmount);
        dest.writeString(contact);
        dest.writeString(projectAlias);
        dest.writeString(address);
        dest.writeString(distributionNo);
        dest.writeString(deliveryTime);
        dest.writeString(deliveryCount);
        dest.writeString(remainingCount);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR, so the
     * name must not change.
     */
    public static final Creator<CompleteBean> CREATOR = new Creator<CompleteBean>() {
        @Override
        public CompleteBean createFromParcel(Parcel in) {
            return new CompleteBean(in);
        }

        @Override
        public CompleteBean[] newArray(int size) {
            // newArray returns an array of nulls of the requested size, which the framework fills
            // itself.
            return new CompleteBean[size];
        }
    };
}
