// Stand-in for ShareSDK / MobSDK (not served by any registry): only the members this app calls.
// Sign-in is served locally by this stand-in (it is the "client"): showUser() authorizes a local
// user of this platform and calls onComplete on the main thread. Nothing leaves the machine.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.get("token") != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in the local user of this platform and reports the user's data. */
    public void showUser(String account) {
        String userId = "local_" + name;
        db.put("token", "local_token_" + name);
        db.put("userID", userId);
        db.put("unionid", userId);
        db.put("nickname", name + " user");
        db.put("icon", "");
        final HashMap<String, Object> result = new HashMap<>();
        result.put("id", userId);
        result.put("nickname", db.getUserName());
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, ACTION_USER_INFOR, result);
            }
        });
    }
}
