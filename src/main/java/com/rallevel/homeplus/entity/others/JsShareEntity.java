/*
 * Share content passed from a web page: title, image, text, link and a platform filter.
 */
package com.rallevel.homeplus.entity.others;

public class JsShareEntity {

    public String title;
    public String imageUrl;
    public String content;
    public String url;
    public boolean ifOnlyWeChat; //是否只显示weixinwebpage类型的分享，true-只显示weixinwebpage分享的平台，fasle-显示三个平台
}
