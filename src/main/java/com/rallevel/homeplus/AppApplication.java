/*
 * Sets up the app process on start. It configures request signing for the app host and puts a
 * NetworkInterceptor on HttpClient, then restores a saved login from SpHelper. After that it
 * starts SyncDataService, initialises ShareHelper and listens for connectivity changes. The public
 * static fields hold the session state; initApp only fills them from storage, so when nothing was
 * saved they keep their defaults of false, zero and null.
 */
package com.rallevel.homeplus;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.mine.VersionInfoEntity;
import com.rallevel.homeplus.receivers.NetWorkStatusReceiver;
import com.rallevel.homeplus.services.SyncDataService;
import com.rallevel.homeplus.utils.NetworkInterceptor;
import com.rallevel.homeplus.utils.ShareHelper;
import com.rallevel.homepluslib.BaseApplication;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.utils.SpHelper;

public class AppApplication extends BaseApplication {

    /**
     * The logged-in user, or null. Kept in SpHelper under userDataKey, so it survives a restart.
     */
    public static UserDataEntity userData;
    /**
     * initApp sets this to true when it restores a saved UserDataEntity; nothing here sets it back
     * to false.
     */
    public static boolean isLogin;
    /** Real-name authentication of the user. */
    public static boolean isAuthenticated;
    /** Whether the user is a verified tenant (check-in). */
    public static boolean isCheckedIn;
    /**
     * Not touched by initApp, so it starts at zero.
     */
    public static int unreadMessageCount;
    public static VersionInfoEntity versionInfo;

    @Override
    protected void initApp() {
        // The signer gets the same host that rxPost in AuthRepository puts in front of every
        // request path.
        ApiSigner.init(this, ApiUrls.getAppHost());
        HttpClient.setRequestInterceptor(new NetworkInterceptor());

        // getObject returns a plain Object. The instanceof check treats both null and a value of
        // another type as no login, which leaves userData null and isLogin false.
        Object saved = SpHelper.getObject(SpHelper.userDataKey);
        if (saved instanceof UserDataEntity) {
            userData = (UserDataEntity) saved;
            isLogin = true;
            // The check-in flag is stored per user under the user id followed by "user_check_in",
            // e.g. id 42 reads key "42user_check_in". A missing key reads as false.
            isCheckedIn = SpHelper.getBoolean(userData.getId() + "user_check_in", false);
        }

        // Started only after the static session fields have been filled from storage.
        startService(new Intent(this, SyncDataService.class));
        ShareHelper.instance.init(this);
        // The receiver is registered on the application object, so it stays registered for the
        // life of that object.
        registerReceiver(new NetWorkStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
