/*
 * App module whose only active hook is analytics: initAnalytics starts the NBS agent on the
 * application context with location service enabled. The other lifecycle hooks do nothing.
 */
package com.rallevel.homepluslib.utils;

import android.app.Application;

import com.networkbench.agent.impl.NBSAppAgent;

import okhttp3.OkHttpClient;

public class NbsModule implements AppModule {
    @Override
    public void preInit(Application context) {

    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public void postInit(Application context) {

    }

    @Override
    public void release(Application context) {

    }

    @Override
    public void initAnalytics(Application context) {
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true)
                .start(context.getApplicationContext());
    }
}
