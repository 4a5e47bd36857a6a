/*
 * Provides the shared base for the app's screens. onCreate inflates and binds the layout, then
 * calls the subclass hooks in a fixed order that ends with initData. onDestroy releases the
 * loading dialog, database helper, pending HTTP requests, view bindings and Rx subscriptions.
 * Error codes switch the shared LoadingLayout between error and no-network views; an expired login
 * opens the login screen for a result. onActivityResult then reloads data or closes the screen
 * depending on the request code. Camera capture and crop pass state between calls through the
 * imagePath, cropEnabled and resultCallback fields, gallery picks report through galleryCallback,
 * and paged results are merged into an XRecyclerView.
 */
package com.rallevel.homeplus.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.event.common.TokenExpiredEvent;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.login.LoginResultEvent;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.view.base.BaseView;
import com.rallevel.homeplus.ui.activity.agent.AgentAuthActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.others.MainActivity;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;
import com.rallevel.homeplus.ui.activity.show.AllReplyActivity;
import com.rallevel.homeplus.ui.activity.show.ShowRegistActivity;
import com.rallevel.homeplus.utils.HomePlusException;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.PointsRewardDialog;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.data.http.exception.HttpException;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ActivityStack;
import com.rallevel.homepluslib.utils.FileUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.LoadingLayout;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.LoadingDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.ImageLoader;
import com.yancy.gallerypick.widget.GalleryImageView;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply getLayoutId and initData. The other init hooks default to empty bodies,
 * onLeftClick finishes, and the BaseView methods drive the loading dialog and toasts.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView {
    /**
     * Starts as this activity and is set to null in onDestroy; showLoading and delayedRefresh
     * treat null as "already destroyed".
     */
    protected Context context = this;
    /**
     * Static and shared by every instance. Each onCreate overwrites it, so it holds the class name
     * from the latest onCreate of any BaseActivity; onDestroy cancels requests under that name.
     */
    public static String className;
    /**
     * Opened lazily by getDatabaseHelper and released in onDestroy only when it was opened.
     */
    private DatabaseHelper databaseHelper = null;
    protected TitleView titleView;
    protected LoadingLayout loadingLayout;
    private LoadingDialog loadingDialog;
    /**
     * When true, a touch-down outside a focused EditText hides the soft keyboard; subclasses may
     * set it to false.
     */
    protected boolean hideInputOnTouch = true;
    /**
     * Page 1 makes handleListData clear the accumulated list first. Nothing in this class advances
     * pageIndex; subclasses must do it.
     */
    protected int pageIndex = 1;
    /**
     * A page with fewer items than this ends paging. For example, 7 items against a size of 10
     * turns load-more off.
     */
    protected int pageSize = 10;
    private Unbinder unbinder;

    /**
     * Created on the first addDisposable call and disposed in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Set when a photo request is granted and read later in onActivityResult for codes 999 and 10,
     * so only the most recent request receives the path.
     */
    private PathCallback resultCallback;
    private boolean cropEnabled = false;
    /**
     * Absolute path of the photo file; the camera writes it, crop overwrites it, and the callback
     * receives it.
     */
    private String imagePath;
    /**
     * Replaced by each pickImages or pickImage call and read by GalleryResultHandler, so only the
     * latest pick is reported.
     */
    private ImagesCallback galleryCallback;
    /**
     * Written only by getCityGbCode.
     */
    private String cityCode;
    private String cityId;


    /** Layout resource inflated as the content view. */
    protected abstract int getLayoutId();

    /**
     * First init hook; it runs after the activity is pushed onto ActivityStack and before
     * initPresenter.
     */
    protected void initParams() {}

    /** Creates the screen's presenters; runs after initParams, before initViews. */
    protected void initPresenter() {}

    /**
     * Runs after initPresenter and before initAfterCreate.
     */
    protected void initViews() {}

    /** Sets the screen's view listeners; runs after bindViewListeners. */
    protected void initListener() {}

    /**
     * Receives the saved-state bundle, which is null on a fresh start. It runs after initViews and
     * before the title and retry listeners are bound.
     */
    protected void initAfterCreate(Bundle savedInstanceState) {}

    /**
     * Runs after initListener, immediately before initData.
     */
    protected void initEvents() {}

    /** Loads the screen's data; also called on retry and after a successful login. */
    protected abstract void initData();

    /** Called with the inflated content view right after ButterKnife binding. */
    protected void onViewBound(View layout) {}

    /**
     * Default action for the title's left button closes the screen.
     */
    protected void onLeftClick() { finish(); }

    protected void onRightClick() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Inflated by hand so the same root view can be passed to onViewBound.
        View layout = View.inflate(this, getLayoutId(), null);
        setContentView(layout);
        // Binding must follow setContentView, because ButterKnife looks views up in the content
        // already set.
        unbinder = ButterKnife.bind(this);

        onViewBound(layout);

        className = this.getClass().getName();

        // Both views are optional and stay null when absent. bindViewListeners and handleErrorCode
        // check for null; showNetworkState and handleListData use loadingLayout without a check.
        titleView = findViewById(R.id.titleView);
        loadingLayout = findViewById(R.id.loadingLayout);
        // The title view's centre text, when non-empty, becomes the activity title.
        if (titleView != null && ObjectUtils.isNotEmpty(titleView.getmCenterDesc())) {
            setTitle(titleView.getmCenterDesc());
        }

        // initData is called last so it can rely on the parameters, presenters, views and
        // listeners set up by the earlier hooks.
        ActivityStack.getInstance().push(this);
        initParams();
        initPresenter();
        initViews();
        initAfterCreate(savedInstanceState);
        bindViewListeners();
        initListener();
        initEvents();
        initData();
        Logger.i(className + "onCreate()");

        // Only the top activity shows the reward dialog for a login result
        RxBus.getInstance().observe(LoginResultEvent.class).subscribe(loginResultEvent -> {
            // Each live BaseActivity subscribes and receives every event. The subscription goes
            // through addDisposable so onDestroy disposes it; errors and completion are ignored.
            if (!loginResultEvent.isSuccess() && ActivityUtils.getTopActivity() == this) {
                // The flag passed to the dialog is true when the stored "activity_url" preference
                // is non-empty.
                boolean isMineKuKu = !TextUtils.isEmpty(SpHelper.getString("activity_url", ""));
                PointsRewardDialog.create(context, loginResultEvent.getPoints(), isMineKuKu).showReward(true);
            }
        }, throwable -> {
        }, () -> {
        }, this::addDisposable);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away and dropped, so showLoading cannot
        // reuse it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // OpenHelperManager counts helper uses, so the single getHelper made by getDatabaseHelper
        // is matched here by a single release.
        if (null != databaseHelper) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        // Cancel pending requests tied to this activity
        HttpClient.cancelRequests(BaseActivity.this);
        HttpClient.cancelRequests(className);
        if (unbinder != null) {
            unbinder.unbind();
        }
        ActivityStack.getInstance().finishActivity(this);
        KeyboardUtils.hideSoftInput(this);
        // A null context marks the activity destroyed for a pending delayedRefresh and for
        // showLoading.
        context = null;
        Logger.i(className + "onDestroy()");
        // This also disposes the LoginResultEvent subscription made in onCreate.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the helper on first use and returns that same instance until onDestroy releases it.
     */
    public DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public void showLoading() {
        // The first call creates and shows the dialog, and later calls reshow it. After onDestroy,
        // the context is null and the dialog is gone, so nothing happens.
        if (this.loadingDialog == null && this.context != null) {
            this.loadingDialog = LoadingDialog.create(context);
            this.loadingDialog.show();
            return;
        }
        if (loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // The dialog is only hidden and kept for reuse; only onDestroy drops it.
        if (loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

    }

    /**
     * Called from onCreate after initAfterCreate and before initListener. Both the retry and
     * empty-retry buttons rerun initData.
     */
    protected void bindViewListeners() {
        if (titleView != null) {
            titleView.setOnLeftViewListener(new TitleView.TitleLeftListener() {
                @Override
                public void onLeftClick(View view) {
                    BaseActivity.this.onLeftClick();
                }
            });
            titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
                @Override
                public void onRightClick(View view) {
                    BaseActivity.this.onRightClick();
                }
            });
        }
        if (loadingLayout != null) {
            loadingLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
            loadingLayout.setOnEmptyRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    /**
     * Shows the error view when a network is connected and the no-network view otherwise. The
     * layout must contain a loadingLayout view.
     */
    public void showNetworkState() {
        if (NetworkUtils.isConnected()) {
            loadingLayout.showError();
        } else {
            loadingLayout.showNoNetwork();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void showErrorCode(int resId) {
        ToastUtils.showShort(resId);
    }

    /**
     * Handles only HomePlusException and leaves the LoadingLayout unchanged. Any other throwable
     * returns false without a toast; the result is true only for an expired login.
     */
    public boolean handleThrowable(Throwable throwable) {
        if (throwable instanceof HomePlusException) {
            HomePlusException ex = (HomePlusException) throwable;
            return handleErrorCode(ex.getErrorCode(), ex.getErrorMessage(), false);
        }
        return false;
    }

    /**
     * Same as handleThrowable, but the LoadingLayout is also switched to its error or no-network
     * view.
     */
    public boolean handleError(String errorCode, String errorMsg) {
        return handleErrorCode(errorCode, errorMsg, true);
    }

    /**
     * Shows the message and reacts to the code; returns true only when the login expired.
     */
    public boolean handleErrorCode(String errorCode, String errorMsg, boolean forceShowEmptyView) {
        // The message is shown for every code before the switch. errorCode must not be null,
        // because switching on a null String throws NullPointerException.
        ToastUtils.showShort(errorMsg);
        switch (errorCode) {
            // "0009" shows the no-network view and "0000" the error view, each only when
            // forceShowEmptyView is true and the layout exists; other codes change nothing but the
            // toast.
            case "0009":
                if (loadingLayout != null && forceShowEmptyView) {
                    loadingLayout.showNoNetwork();
                }
                return false;
            case "0000":
                if (loadingLayout != null && forceShowEmptyView) {
                    loadingLayout.showError();
                }
                return false;
            case "0004":
                // For an expired login, LoginActivity opens with request code 986. The in-memory
                // user, the SensorsDataAPI login and the stored login data are cleared, and two
                // events let other screens react. onActivityResult then reloads on success or
                // closes the screen.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("extra_start_login_forresult", true);
                startActivityForResult(intent, 986);
                AppApplication.userData = null;
                SensorsDataAPI.sharedInstance().logout();
                SpHelper.clearLoginData();
                RxBus.getInstance().post(new InfoCompleteEvent());
                RxBus.getInstance().post(new TokenExpiredEvent());
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so each gesture is tested once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (hideInputOnTouch && isOutsideEditText(v, ev)) {
                hideSoftInput(v);
            }
        }
        // An IllegalArgumentException from the view tree is swallowed, and the event is reported
        // as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Does nothing when the view has no window token, because it is not attached.
     */
    public final void hideSoftInput(@NonNull View v) {
        IBinder token = v.getWindowToken();
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            Logger.i(getClass().getName() + ":hideSoftInput()");
        }
    }

    /**
     * Whether the touch lies outside the focused EditText.
     */
    private boolean isOutsideEditText(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            // Worked example: an EditText at window position (100, 200) sized 300x60 contains
            // touches with 100<x<400 and 200<y<260. A touch at (150, 230) returns false; one at
            // (150, 300) returns true. Touches exactly on an edge count as outside.
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        // With no focus, or focus on a non-EditText view, the keyboard is left alone.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 986 is the login started by ensureLoginForResult986, checkCheckIn, checkAgentAuth
        // or an expired token. Success reloads the data; any other result closes the screen,
        // except in MainActivity, ShowRegistActivity and AllReplyActivity.
        if (requestCode == 986) {
            if (resultCode == Activity.RESULT_OK) {
                delayedRefresh();
            } else {
                if (!(this instanceof MainActivity) &&  !(this instanceof ShowRegistActivity) && !(this instanceof AllReplyActivity)) {
                    finish();
                }
            }
        } else if (requestCode == 987) {
            // Code 987 is the check-in or agent authentication screen. Success reloads the data;
            // anything else closes the screen.
            if (resultCode == Activity.RESULT_OK) {
                delayedRefresh();
            } else {
                finish();
            }
        } else if (requestCode == 988) {
            // Code 988 is a login where a cancel keeps the screen open.
            if (resultCode == Activity.RESULT_OK) {
                delayedRefresh();
            }
        } else if (requestCode == 999) {
            // Camera result: deliver directly, or crop when cropping is enabled or no callback is set
            if (resultCode == Activity.RESULT_OK && !cropEnabled) {
                // The return skips the crop below. With no callback set, a successful photo is
                // still sent to crop even though cropEnabled is false.
                if (resultCallback != null) {
                    resultCallback.onPathResult(imagePath);
                    return;
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                startCrop(imagePath);
            }
        } else if (requestCode == 10) {
            // Code 10 is the crop result. The callback receives imagePath whatever resultCode is,
            // so a cancelled crop still delivers the uncropped photo's path.
            if (resultCallback != null) {
                resultCallback.onPathResult(imagePath);
            }
        }
    }

    /**
     * Starts the login without a request code, so no reload follows the login. The false result
     * tells the caller to stop.
     */
    protected boolean ensureLogin() {
        if (AppApplication.userData == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    protected boolean isLoggedIn() {
        return AppApplication.userData != null;
    }

    /**
     * If this login is cancelled, onActivityResult closes the screen, apart from the three
     * excepted activities.
     */
    protected boolean ensureLoginForResult986() {
        if (AppApplication.userData == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("extra_start_login_forresult", true);
            startActivityForResult(intent, 986);
            return false;
        }
        return true;
    }

    /**
     * If this login is cancelled, the screen stays open; on success the data reloads.
     */
    protected boolean ensureLoginForResult988() {
        if (AppApplication.userData == null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("extra_start_login_forresult", true);
            startActivityForResult(intent, 988);
            return false;
        }
        return true;
    }

    /**
     * Two gates are checked in order: login through 986, then check-in through 987. The method
     * returns true only when both are already satisfied, and stops at the first one that is not.
     */
    protected boolean checkCheckIn() {
        if (!ensureLoginForResult986()) {
            return false;
        }
        if (!AppApplication.isCheckedIn) {
            Intent intent = new Intent(this, CheckInActivity.class);
            intent.putExtra("extra_start_login_forresult", true);
            startActivityForResult(intent, 987);
            return false;
        }
        return true;
    }

    /**
     * A true result from ensureLoginForResult986 guarantees userData is non-null here. Any
     * getIsBroker value other than 1 sends the user to agent authentication.
     */
    protected boolean checkAgentAuth() {
        if (!ensureLoginForResult986()) {
            return false;
        }
        if (AppApplication.userData.getIsBroker() != 1) {
            startActivityForResult(new Intent(this, AgentAuthActivity.class), 987);
            return false;
        }
        return true;
    }

    /** Reloads the data shortly after returning from another screen. */
    private void delayedRefresh() {
        // A background thread waits 800 ms, then posts initData to the UI thread. An interrupt
        // only cuts the wait short.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Skips the reload if the activity was destroyed during the wait.
                if (context == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }
        }).start();
    }

    /**
     * The composite is created on the first call.
     */
    public void addDisposable(io.reactivex.disposables.Disposable subscription) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add(subscription);
    }


    /**
     * GB code of the chosen city, "440100" when it is not found.
     */
    public String getCityGbCode() {
        // Reads the whole city table on every call and walks it in the order returned by
        // NumberUtils.sortCityList; the first match wins.
        CityDao cityDao = new CityDao(getDatabaseHelper());
        List<CityEntity> cityList = NumberUtils.sortCityList(cityDao.queryAll());
        // When no city has been chosen, the name from the app_name1 string resource is matched
        // instead.
        String cityName = SpHelper.getString("choose_city", getString(R.string.app_name1));
        // Returned when no city in the table matches.
        String gbcode = "440100";

        int size = cityList.size();
        for (int i=0; i<size; i++) {
            CityEntity city = cityList.get(i);
            // A city matches when the stored name equals its name or contains it; for example, a
            // stored "Foo City" matches a city named "Foo".
            if (TextUtils.equals(cityName, city.cityname) || cityName.contains(city.cityname)) {
                gbcode = city.gbcode;
                break;
            }
        }

        cityCode = gbcode;
        return cityCode;
    }

    /**
     * Uses the same lookup as getCityGbCode but returns cityid as a String. When nothing matches,
     * it returns the value from an earlier call, or null on the first call.
     */
    public String getCityId() {
        CityDao cityDao = new CityDao(getDatabaseHelper());
        List<CityEntity> cityList = NumberUtils.sortCityList(cityDao.queryAll());
        String cityName = SpHelper.getString("choose_city", getString(R.string.app_name1));

        int size = cityList.size();
        for (int i=0; i<size; i++) {
            CityEntity city = cityList.get(i);
            if (TextUtils.equals(cityName, city.cityname) || cityName.contains(city.cityname)) {
                cityId = String.valueOf(city.cityid);
                break;
            }
        }
        return cityId;
    }


    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }

    public interface PathCallback {

        void onPathResult(String path);
    }

    /**
     * Takes a photo without cropping.
     */
    public void requestCamera(String imagePathName, PathCallback callback) {
        takePhotoToFile(false, imagePathName, callback);
    }

    /**
     * Takes a photo into homePlus/imagePathName on external storage, optionally cropping it.
     */
    public void takePhotoToFile(final boolean cropEnabled, final String imagePathName, final PathCallback callback) {
        // Asks for the camera and storage permission groups. A denial shows a toast and changes no
        // fields.
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {
                // These are stored in fields because the camera result arrives later, in
                // onActivityResult.
                BaseActivity.this.cropEnabled = cropEnabled;
                resultCallback = callback;

                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/homePlus", imagePathName);
                try {
                    // An existing file is deleted so the camera writes to a freshly created one.
                    if (file.exists()) {
                        FileUtils.deleteFile(file);
                    }
                    file.getParentFile().mkdirs();
                    // A failure to create the file, or an IOException, only shows a toast or
                    // prints the trace; the capture still starts with this path.
                    if (!file.createNewFile()) {
                        ToastUtils.showShort("\u521b\u5efa\u6587\u4ef6\u5931\u8d25\uff01");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                imagePath = file.getAbsolutePath();
                // The authority, the package name plus ".FileProvider", must match a FileProvider
                // declared for the app; otherwise getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".FileProvider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 999);
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong(R.string.permissions_camera);
            }
        }, Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE);
    }

    /**
     * Returns the MediaStore content URI for the file. An existing row with the same DATA path
     * gives its id appended to the media base URI. Otherwise a new row is inserted if the file
     * exists, and the result is null if it does not. The cursor is closed on both branches.
     */
    public Uri getImageUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists() ) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Crops the image to 300x300 and writes the result back to the same file.
     */
    private void startCrop(String imagePath) {
        // The crop reads the MediaStore URI from getImageUri but writes to a file URI of the same
        // path, so the photo is overwritten in place at 300x300.
        Uri uri = Uri.fromFile(new File(imagePath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getImageUri(new File(imagePath)), "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        // The chooser's result comes back as request code 10.
        startActivityForResult(Intent.createChooser(intent, "\u88c1\u526a\u56fe\u7247"), 10);
    }

    public interface ImagesCallback {

        void onImagesSelected(List<String> pathList);
    }

    /**
     * Allows selecting up to maxSelectCount images, preselecting the given paths, with the camera
     * tile hidden and cropping off. The selection reaches imagesCallback through
     * GalleryResultHandler.
     */
    public void pickImages(List<String> selectedImagePathList, int maxSelectCount, ImagesCallback imagesCallback) {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {

                galleryCallback = imagesCallback;
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())
                        .iHandlerCallBack(new GalleryResultHandler())
                        .provider("com.yancy.gallerypickdemo.fileprovider")
                        .pathList(selectedImagePathList)
                        .multiSelect(true, maxSelectCount)
                        .crop(false)
                        .crop(false, 1, 1, 500, 500)
                        .isShowCamera(false)
                        .filePath("/homePlus")
                        .build();

                com.yancy.gallerypick.config.GalleryPick galleryPick = com.yancy.gallerypick.config.GalleryPick.getInstance();
                galleryPick.setGalleryConfig(galleryConfig);
                galleryPick.open(BaseActivity.this);
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong(R.string.permissions_camera);
            }
        }, Manifest.permission_group.STORAGE);
    }

    /**
     * Picks a single image, starting from an empty selection, and passes cropEnabled to the
     * gallery's crop settings. The result arrives the same way as in pickImages.
     */
    public void pickImage(boolean cropEnabled, ImagesCallback imagesCallback) {
        requestPermissions(new PermissionCallback() {
            @Override
            public void onGranted() {

                galleryCallback = imagesCallback;
                GalleryConfig galleryConfig = new GalleryConfig.Builder()
                        .imageLoader(new GlideImageLoader())
                        .iHandlerCallBack(new GalleryResultHandler())
                        .provider("com.yancy.gallerypickdemo.fileprovider")
                        .pathList(new ArrayList<String>())
                        .multiSelect(false)
                        .crop(cropEnabled)
                        .crop(cropEnabled, 1, 1, 500, 500)
                        .isShowCamera(false)
                        .filePath("/homePlus")
                        .build();

                com.yancy.gallerypick.config.GalleryPick galleryPick = com.yancy.gallerypick.config.GalleryPick.getInstance();
                galleryPick.setGalleryConfig(galleryConfig);
                galleryPick.open(BaseActivity.this);
            }

            @Override
            public void onDenied() {
                ToastUtils.showLong(R.string.permissions_camera);
            }
        }, Manifest.permission_group.STORAGE);
    }

    /**
     * Requests the permissions, asking again after a rationale.
     */
    public void requestPermissions(final PermissionCallback callback, String... permissions) {
        // Whenever a rationale would be shown, the request is simply made again. A null callback
        // is allowed and just ignores the outcome.
        PermissionUtils.permission(permissions)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                })
                .request();
    }

    /**
     * Forwards a successful pick to the current galleryCallback, replacing a null list with an
     * empty one so receivers need no null check. Start, finish, cancel and error events are
     * ignored.
     */
    private class GalleryResultHandler implements com.yancy.gallerypick.inter.IHandlerCallBack {
        @Override
        public void onSuccess(List<String> pathList) {
            if (galleryCallback != null) {
                if (pathList == null) {
                    pathList = new ArrayList<>();
                }
                galleryCallback.onImagesSelected(pathList);
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError() {
        }
    }


    /**
     * Merges a loaded page into the list and updates the paging and loading state.
     */
    protected <T> void handleListData(XRecyclerView xRecyclerView, List<T> allList, List<T> curList, BaseRecyclerAdapter<T> adapter, boolean isloading) {
        // Does nothing when xRecyclerView is null. A null curList is treated as an empty page.
        if (xRecyclerView != null) {
            if (curList == null) {
                curList = new ArrayList<>();
            }
            // On page 1 the earlier items are replaced, and load-more is re-enabled in case an
            // earlier load turned it off.
            if (pageIndex == 1) {
                allList.clear();
                xRecyclerView.setLoadingMoreEnabled(true);
            }
            allList.addAll(curList);
            // With pageSize 10, a page of 10 keeps load-more on, and a page of 7 sets noMore and
            // disables it.
            boolean hasMore = curList.size() >= pageSize;

            // When isloading is false, the LoadingLayout is switched: an empty page shows the
            // empty view even past page 1, and any items show the content. When isloading is true,
            // only the refresh indicator is completed.
            if (!isloading) {
                if (curList.size() == 0) {
                    loadingLayout.showEmpty();
                } else {
                    loadingLayout.showContent();
                }
            }
            if (isloading) {
                xRecyclerView.refreshComplete();
            }

            if (!hasMore) {
                xRecyclerView.setNoMore(true);
                xRecyclerView.setLoadingMoreEnabled(false);
            } else {
                xRecyclerView.setNoMore(false);
                xRecyclerView.loadMoreComplete();
            }
            // The adapter receives the full accumulated list, not just the new page.
            adapter.replaceItems(allList);
        }
    }

    /**
     * Maps a list loading error to an error code and finishes the list's refresh and load-more.
     */
    protected void handleListError(XRecyclerView xRecyclerView, Throwable throwable, boolean isloading) {
        // A null view or throwable skips everything, including the toast.
        if (xRecyclerView == null || throwable == null) {
            return;
        }
        String errorCode = "0000";
        String errorMessage = null;

        // Host and connection failures map to the no-network code. Timeouts, HttpException and any
        // other non-HomePlusException throwable map to "0000" with a null message.
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            errorCode = "0009";
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof HttpException) {
            errorCode = "0000";
        } else if (throwable instanceof HomePlusException){
            HomePlusException ex = (HomePlusException) throwable;
            errorCode = ex.getErrorCode();
            errorMessage = ex.getErrorMessage();
        }
        // Both indicators are stopped, since the caller may have been refreshing or loading more.
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
        // The LoadingLayout is switched only when isloading is false; an expired login opens the
        // login screen in either case.
        handleErrorCode(errorCode, errorMessage, !isloading);
    }

    /**
     * Gallery thumbnails are loaded through ImageLoader2.loadDefault, and clearing the memory
     * cache does nothing.
     */
    private class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
            ImageLoader2.loadDefault(context, path, galleryImageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
