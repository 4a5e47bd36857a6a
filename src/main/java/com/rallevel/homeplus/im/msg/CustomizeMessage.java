/*
 * Carries a custom chat message of seven string fields (title, content, image URL, extra, price,
 * target URL and message id) through the IM library in two forms. encode turns the fields into a
 * UTF-8 JSON object, and the byte-array constructor reads such a payload back. writeToParcel and
 * the Parcel constructor, reached through CREATOR, move the same fields between Android
 * components, and their read and write order must match. obtain is a static shortcut for the full
 * constructor.
 */
package com.rallevel.homeplus.im.msg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the message type name the IM library pairs with this class, and the flag
 * combines the counted and persisted options by bitwise OR.
 */
@MessageTag(value = "YZGRC:CustomMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomizeMessage extends MessageContent {

    /**
     * Parcelable requires this creator; it rebuilds each message through the Parcel constructor
     * and sizes arrays for batch reads.
     */
    public static final Parcelable.Creator<CustomizeMessage> CREATOR = new Parcelable.Creator<CustomizeMessage>() {

        @Override
        public CustomizeMessage createFromParcel(Parcel parcel) {
            return new CustomizeMessage(parcel);
        }

        @Override
        public CustomizeMessage[] newArray(int i) {
            return new CustomizeMessage[i];
        }
    };
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String content;
    /**
     * 拓展 ICON
     */
    private String imgUrl;
    /**
     * 拓展 内容
     */
    private String extra = "";

    private String price;

    /**
     * 跳转内容
     */
    private String webUrl;

    /**
     * 唯一标识（房源、攻略是id）
     */
    private String msgId;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: title, content, imgUrl,
     * extra, price, webUrl, msgId. Reordering one side alone would shift every later value into
     * the wrong field.
     */
    public CustomizeMessage(Parcel parcel) {
        title = ParcelUtils.readFromParcel(parcel);
        content = ParcelUtils.readFromParcel(parcel);
        imgUrl = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
        price = ParcelUtils.readFromParcel(parcel);
        webUrl = ParcelUtils.readFromParcel(parcel);
        msgId = ParcelUtils.readFromParcel(parcel);
    }

    /**
     * The argument order puts webUrl before price, unlike the parcel order, so callers of this
     * constructor and of obtain must pass them in that sequence.
     */
    public CustomizeMessage(String title, String content, String imgUrl, String extra, String webUrl, String price, String msgId) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.webUrl = webUrl;
        this.extra = extra;
        this.price = price;
        this.msgId = msgId;
    }

    /**
     * Only keys present in the JSON overwrite a field, so a payload without "extra" leaves it as
     * "" and any other absent key leaves its field null. A payload that is not valid JSON is
     * logged and yields a message with every field at those defaults.
     */
    public CustomizeMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Logs the whole decoded payload at error level on every decode.
        Log.e("自定义消息", "自定义消息===》" + jsonStr);

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }

            if (jsonObj.has("title")) {
                title = jsonObj.optString("title");
            }

            if (jsonObj.has("webUrl")) {
                webUrl = jsonObj.optString("webUrl");
            }

            if (jsonObj.has("price")) {
                price = jsonObj.optString("price");
            }

            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }

            if (jsonObj.has("imgUrl")) {
                imgUrl = jsonObj.optString("imgUrl");
            }

            if (jsonObj.has("msgId")) {
                msgId = jsonObj.optString("msgId");
            }

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public static CustomizeMessage obtain(String title, String content, String imgUrl, String extra, String webUrl, String price, String msgId) {
        return new CustomizeMessage(title, content, imgUrl, extra, webUrl, price, msgId);
    }


    /**
     * Writes all seven fields as JSON keys. org.json drops a key whose value is null, so a message
     * with a null price encodes without "price" and decodes back to a null price. Returns null
     * only when the UTF-8 charset is unavailable.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("title", getTitle());
            jsonObj.put("content", getContent());
            jsonObj.put("imgUrl", getImgUrl());
            jsonObj.put("price", getPrice());
            jsonObj.put("msgId", getMsgId());
            jsonObj.put("webUrl", getWebUrl());
            jsonObj.put("extra", getExtra());
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());

        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, imgUrl);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, webUrl);
        ParcelUtils.writeToParcel(dest, msgId);
    }
}
