package com.rallevel.homepluslib.utils;

import android.app.Application;

import okhttp3.OkHttpClient;

/**
 * 描  述：App启动执行的模块配置，包括前置初始化和后置初始化
 */
public interface AppModule {
    //执行前置初始化
    void preInit(Application context);

    //配置okHttpClient
    void configureClient(OkHttpClient.Builder builder);

    //执行后置初始化
    void postInit(Application context);

    //释放模块数据
    void release(Application context);

    //初始化统计分析
    void initAnalytics(Application context);
}
