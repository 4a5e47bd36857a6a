// Stand-in for the GeTui push SDK (not served by any registry): only the members this app calls.
// Works locally: initialize() gives this install a client id and bindAlias() binds the alias to it;
// both answer, on the main thread, through the GTIntentService subclass the app declares in its
// manifest. No push server is contacted.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.BindAliasCmdMessage;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private GTIntentService receiver;
    private String clientId;
    private String alias;
    private boolean pushOn;
    private int serial;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        appContext = context.getApplicationContext();
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        final String cid = clientId;
        deliver(new Delivery() {
            @Override
            public void to(GTIntentService service, Context context) {
                service.onReceiveClientId(context, cid);
            }
        });
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    /** False before initialize(); the result (code "0") arrives in onReceiveCommandResult. */
    public boolean bindAlias(Context context, String alias) {
        if (clientId == null) {
            return false;
        }
        this.alias = alias;
        final String sn = String.valueOf(++serial);
        deliver(new Delivery() {
            @Override
            public void to(GTIntentService service, Context context) {
                service.onReceiveCommandResult(context, new BindAliasCmdMessage(sn, "0"));
            }
        });
        return true;
    }

    private interface Delivery {
        void to(GTIntentService service, Context context);
    }

    private void deliver(final Delivery delivery) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service = receiver();
                if (service != null) {
                    delivery.to(service, appContext);
                }
            }
        });
    }

    private GTIntentService receiver() {
        if (receiver != null && receiver.getBaseContext() == appContext) {
            return receiver;
        }
        ServiceInfo[] services;
        try {
            PackageInfo info = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_SERVICES);
            services = info.services;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (services == null) {
            return null;
        }
        for (ServiceInfo service : services) {
            try {
                Class<?> type = Class.forName(service.name, false, appContext.getClassLoader());
                if (GTIntentService.class.isAssignableFrom(type)) {
                    receiver = (GTIntentService) type.getDeclaredConstructor().newInstance();
                    receiver.attach(appContext);
                    return receiver;
                }
            } catch (ReflectiveOperationException e) {
                // Not a class of this app; look at the next one.
            }
        }
        return null;
    }
}
