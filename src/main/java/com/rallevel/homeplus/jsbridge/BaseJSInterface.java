/*
 * Lets a WebView page call into the app: the @JavascriptInterface methods receive a JSON or text
 * argument plus the name of a global JS function to answer. WebView calls them off the main
 * thread, so work on views or activities is moved to the main thread through the shared observable
 * from init() or through runOnUiThread. Replies are sent by loading a javascript: URL that calls
 * the named function with one single-quoted string, escaped by escapeJs. loadPage dispatches
 * navigation by pageId, and the share methods store the callback name that shareSuccessCallback
 * calls later.
 */
package com.rallevel.homeplus.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api.AuthRepository;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.task.TaskEvent;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.JsLoadPageEntity;
import com.rallevel.homeplus.entity.others.JsShareEntity;
import com.rallevel.homeplus.entity.others.JsTitleEntity;
import com.rallevel.homeplus.event.task.AssistanceUpdateEvent;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.ui.activity.house.RentNewActivity;
import com.rallevel.homeplus.ui.activity.mine.FriendsAndMeNewActivity;
import com.rallevel.homeplus.ui.activity.mine.MyCouponActivity;
import com.rallevel.homeplus.ui.activity.mine.MyIntegralActivity;
import com.rallevel.homeplus.ui.activity.mine.RegisterActivity;
import com.rallevel.homeplus.ui.activity.mine.UserInfoEditActivity;
import com.rallevel.homeplus.ui.activity.others.ActivityWebViewActivity;
import com.rallevel.homeplus.ui.activity.others.CityChooseActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.LogicCodeBlock;
import com.rallevel.homepluslib.json.JsonHelper;
import com.rallevel.homepluslib.utils.QrCodeUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class BaseJSInterface {
    String TAG = "BaseJSInterface";

    //登录页
    private static final String LOGIN_PAGE = "loginPage";
    //签到页
    private static final String CHECKIN_PAGE = "checkinPage";
    //优惠券页
    private static final String COUPON_PAGE = "couponPage";
    //房源列表页
    private static final String HOUSE_LIST_PAGE = "houseListPage";
    //推荐页
    private static final String MY_RECOMMEND_PAGE = "recommendPage";
    //选择城市页
    private static final String SELECT_CITY_PAGE = "selectCityPage";
    //积分任务页
    private static final String MY_INTEGRAL_PAGE = "integralTaskPageView";
    //注册页
    private static final String REGISTER_PAGE = "registerPage";

    //首页
    private static final String HOME_PAGE = "homePage";
    //房源详情页
    private static final String HOUSE_DETAIL_PAGE = "houseDetailPage";


    //分享成功后回调的H5函数名
    private String shareFuncName;


    //用于切换到主线程执行
    public Observable observable;
    protected WebView mWebView;
    protected Activity mActivity;

    /**
     * Builds a cold Observable that, on each subscription, emits one value from an io thread and
     * delivers it on the main thread; callers subscribe with a Consumer that ignores the value, so
     * every subscribe() just runs that Consumer once on the main thread.
     */
    public void init() {
        observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The empty string carries no meaning; only the switch to the main thread matters
                // to subscribers.
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every reply path dereferences mActivity, and most of them use runOnUiThread, so an instance
     * needs a non-null Activity.
     */
    public BaseJSInterface(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
        // All bridge methods subscribe to observable, so it has to exist before any page script
        // can call in; building it here ensures that.
        init();
    }

    /**
     * Answers fnName with the stored user record as JSON when a UserDataEntity is saved; otherwise
     * the caller's own data argument is sent back through the same JSON conversion.
     */
    @JavascriptInterface
    public void getUserInfo(String data, String fnName) {
        Object userObj = SpHelper.getObject(SpHelper.userDataKey);
        if (userObj != null && userObj instanceof UserDataEntity) {
            UserDataEntity dataEntity = ((UserDataEntity) userObj);
            //登录token只交给应用自己域名下的页面
            if (isAppPage()) {
                // The token is written into the object returned by SpHelper just before
                // serialising; an empty string is used when no token is saved, and pages on other
                // hosts get the record without this step.
                dataEntity.setToken(SpHelper.getString(SpHelper.loginTokenKey, ""));
            }

            sendJsonToJs(fnName, dataEntity);
        } else {
            sendJsonToJs(fnName, data);

        }

    }


    /**
     * 当前页面是否在应用域名下；JS接口方法运行在后台线程，WebView的地址只能在主线程读取
     */
    private boolean isAppPage() {
        // Wraps getUrl in a FutureTask run on the main thread; get() then blocks the calling
        // bridge thread until that has run. If this is called on the main thread itself,
        // runOnUiThread runs the task at once, so get() returns without waiting.
        FutureTask<String> pageUrl = new FutureTask<>(() -> mWebView.getUrl());
        mActivity.runOnUiThread(pageUrl);
        try {
            // Any exception, from the wait or from the host comparison, yields false, which
            // withholds the token.
            return AppNavigator.isSameHost(pageUrl.get(), ApiUrls.getAppHost());
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Replies to fnName with the saved city name, code and id plus the JS-side latitude and
     * longitude; each key never saved yields an empty string rather than null.
     */
    @JavascriptInterface
    public void getCityInfoByCms(String address, String fnName) {
        String cityChineseName = SpHelper.getString("choose_city", "");
        String cityCode = SpHelper.getString("city_code", "");
        String cityId = SpHelper.getString("city_id", "");
        String jsLatitude = SpHelper.getString("js_latitude", "");
        String jsLongitude = SpHelper.getString("js_longitude", "");

        JsCityInfo jsCityInfo = new JsCityInfo(cityChineseName, cityCode, cityId, jsLatitude, jsLongitude);

        sendJsonToJs(fnName, jsCityInfo);


    }


    /**
     * Opens the user-info edit screen; the start is deferred to the main thread through observable
     * and skipped when no Activity is attached.
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void goFinishUserInfo(String data, String fnName) {
        Log.e(TAG, "goFinishUserInfo ");

        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) throws Exception {

                if (mActivity != null) {
                    mActivity.startActivity(new Intent(mActivity, UserInfoEditActivity.class));
                }
            }
        });
    }


    /**
     * Calls fnName with data as its only string argument, on the main thread via observable, and
     * does nothing if the WebView is gone. A null data stays null through escapeJs and becomes the
     * text null by string concatenation, so the page receives 'null'.
     */
    @SuppressLint("CheckResult")
    public void sendInfoToboolean(final String fnName, final String data) {
        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) throws Exception {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + fnName + "('" + escapeJs(data) + "')");
                }
            }
        });
    }


    /**
     * 在主线程调用H5的回调函数
     */
    @SuppressLint("CheckResult")
    public void sendInfoToJs(final String fnName, final String data) {
        Log.e(TAG, "sendInfoToJs ");
        Log.e(TAG, "fnName = " + fnName);
        Log.e(TAG, "data = " + data);
        // Delivery matches sendInfoToboolean; the log lines above show the payload before
        // escaping.
        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) throws Exception {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + fnName + "('" + escapeJs(data) + "')");
                }
            }
        });
    }

    /**
     * Serialises the object with JsonHelper on the main thread and passes the JSON text as one
     * single-quoted string, so the page must parse it itself. Example: if the JSON contains
     * O'Neil, the URL carries O\'Neil, so the quote does not end the JS literal.
     */
    public <T> void sendJsonToJs(final String fnName, final T anyJson) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String json = JsonHelper.toJson(anyJson);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + fnName + "('" + escapeJs(json) + "')");
                }
            }
        });
    }

    /**
     * Like sendJsonToJs but sends param as given, only escaped, with no JSON conversion.
     */
    public <T> void sendJsonToJsForString(final String fnName, final String param) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + fnName + "('" + escapeJs(param) + "')");
                }
            }
        });
    }


    /**
     * Replies to fnName with the last stored GPS address parts and coordinates; keys never saved
     * come back as empty strings.
     */
    @JavascriptInterface
    public void gpsLocationInfo(String data, String fnName) {
        String gpsCountry = SpHelper.getString("gps_country", "");
        String gpsProvince = SpHelper.getString("gps_province", "");
        String gpsCity = SpHelper.getString("gps_city", "");
        String gpsArea = SpHelper.getString("gps_area", "");
        String gpsStreet = SpHelper.getString("gps_street", "");
        String gpsAddress = SpHelper.getString("gps_address", "");
        String gpsLatitude = SpHelper.getString("gps_latitude", "");
        String gpsLongitude = SpHelper.getString("gps_longitude", "");

        GPSLocationInfo gpsLocationInfo = new GPSLocationInfo(gpsCountry, gpsProvince, gpsCity, gpsArea, gpsStreet, gpsAddress, gpsLatitude, gpsLongitude);
        sendJsonToJs(fnName, gpsLocationInfo);
    }


    /**
     * 设置导航头标题
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void setupNavTitle(String json, String fnName) {
        // Parsing runs on the bridge thread inside this try, so malformed JSON is logged and no
        // title change is scheduled; the title is applied later on the main thread, and only when
        // the host is a WebViewActivity.
        try {

            final JsTitleEntity jsTitleEntity = JsonHelper.fromJson(json, JsTitleEntity.class);
            observable.subscribe(new Consumer() {
                @Override
                public void accept(Object ignored) {
                    System.out.println(jsTitleEntity.title);
                    if (mActivity instanceof WebViewActivity) {
                        ((WebViewActivity) mActivity).setCustomTitle(jsTitleEntity.title);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置导航头分享按钮信息
     */
    @JavascriptInterface
    public void setupShareConfigure(String json, String fnName) {
        // Remembers the callback name for shareSuccessCallback; showShareView overwrites it too,
        // so the success call goes to whichever setup ran last.
        shareFuncName = fnName;

        // Parsed on the bridge thread before the hop to the main thread; the Consumer then only
        // reads the finished entity.
        final JsShareEntity jsShareEntity = JsonHelper.fromJson(json, JsShareEntity.class);

        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) throws Exception {
                if (mActivity instanceof WebViewActivity) {
                    WebViewActivity activity = (WebViewActivity) mActivity;
                    // Only the image URL is converted with AppNavigator.toWebUrl; content, title,
                    // url and ifOnlyWeChat pass through as parsed.
                    activity.setupRightShare(jsShareEntity.content, AppNavigator.toWebUrl(jsShareEntity.imageUrl), jsShareEntity.title, jsShareEntity.url, jsShareEntity.ifOnlyWeChat);

                }
            }
        });
    }


    /**
     * 非导航头分享
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void showShareView(String json, String fnName) {
        // Also replaces shareFuncName, as setupShareConfigure does.
        shareFuncName = fnName;
        Log.e(TAG, "showShareView ");
        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) throws Exception {
                if (mActivity != null) {
                    // Here the JSON is parsed on the main thread inside the Consumer, and only
                    // when an Activity is attached.
                    JsShareEntity jsShareEntity = JsonHelper.fromJson(json, JsShareEntity.class);

                    // ActivityWebViewActivity is tested first, so a host matching it gets a share
                    // button and never reaches the dialog branch; other WebViewActivity hosts show
                    // the dialog at once, and any other Activity does nothing.
                    if (mActivity instanceof ActivityWebViewActivity) {
                        ((ActivityWebViewActivity) mActivity).setupShareButton(jsShareEntity.content, AppNavigator.toWebUrl(jsShareEntity.imageUrl), jsShareEntity.title, jsShareEntity.url);

                    } else if (mActivity instanceof WebViewActivity) {
                        ((WebViewActivity) mActivity).showShareDialog(jsShareEntity.content, AppNavigator.toWebUrl(jsShareEntity.imageUrl), jsShareEntity.title, jsShareEntity.url, jsShareEntity.ifOnlyWeChat);
                    }
                }
            }
        });
    }

    /**
     * 分享成功的回调通知
     */
    public void shareSuccessCallback() {

        // Calls the function name stored by the latest setupShareConfigure or showShareView with
        // an empty string, so one of them must have run first; it goes through runOnUiThread, not
        // observable.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + shareFuncName + "('')");
                }
            }
        });

    }


    /**
     * h5加载其他页面
     */
    @JavascriptInterface
    public void loadPage(String json, String fnName) {

        // Everything below runs on the main thread. The goTo helpers call runOnUiThread again,
        // which on the main thread runs their Runnable immediately, so exceptions thrown in them
        // also reach this catch.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    try {
                        JsLoadPageEntity jsLoadPageEntity = JsonHelper.fromJson(json, JsLoadPageEntity.class);
                        LogUtils.json("JsLoadPageEntity", JsonHelper.toJson(jsLoadPageEntity));

                        // A pageId not listed here does nothing; a null pageId makes the string
                        // switch throw NullPointerException, which the catch logs.
                        switch (jsLoadPageEntity.pageId) {
                            // Needs parms, since houseEntrustId, roomId and id are read from it.
                            case HOUSE_DETAIL_PAGE:
                                goToHouseDetailPage(jsLoadPageEntity);
                                break;
                            case LOGIN_PAGE:
                                // With no parms, all three login flags default to false; otherwise
                                // each is taken from parms.
                                if (ObjectUtils.isEmpty(jsLoadPageEntity.parms)) {
                                    goToLoginPage(false, false, false);
                                } else {
                                    goToLoginPage(jsLoadPageEntity.parms.fromLottery, jsLoadPageEntity.parms.fromAssistance,jsLoadPageEntity.parms.fromJoin);

                                }
                                break;

                            // The check-in, city, points, register and home targets don't read
                            // ifCloseWebview; the coupon, house list and recommend targets pass it
                            // on, and house detail reads it itself.
                            case CHECKIN_PAGE:
                                goToCheckinPage();
                                break;

                            case COUPON_PAGE:
                                goToCouponPage(jsLoadPageEntity.ifCloseWebview);
                                break;

                            case HOUSE_LIST_PAGE:
                                goToHouseListPage(jsLoadPageEntity.ifCloseWebview);
                                break;

                            case MY_RECOMMEND_PAGE:
                                goToMyRecommendPage(jsLoadPageEntity.ifCloseWebview);
                                break;

                            case SELECT_CITY_PAGE:
                                goToSelectCityPage();
                                break;
                            case MY_INTEGRAL_PAGE:
                                goToMyIntegralPage();
                                break;
                            case REGISTER_PAGE:
                                goToRegisterPage();
                                break;

                            case HOME_PAGE:
                                goToHomePage();
                                break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 跳转房源详情页
     */
    private void goToHouseDetailPage(final JsLoadPageEntity jsLoadPageEntity) {
        // Starts the house detail with the three ids from parms and an empty last argument, then
        // closes this page when ifCloseWebview is set.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HouseDetailActivity.startWithGood(mActivity, jsLoadPageEntity.parms.houseEntrustId, jsLoadPageEntity.parms.roomId, jsLoadPageEntity.parms.id, "");
                if (jsLoadPageEntity.ifCloseWebview) closePage();
            }
        });
    }

    /**
     * 跳转优惠卷
     */
    private void goToCouponPage(final boolean needClose) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null) {
                    mActivity.startActivity(new Intent(mActivity, MyCouponActivity.class));
                    // closePage finishes this page only after a delay, so the coupon screen is
                    // already started when it goes.
                    if (needClose) {
                        closePage();
                    }
                }
            }
        });
    }

    /**
     * @param fromLottery    是否来自抽奖广告页
     * @param fromAssistance 是否来自助力
     *                       跳转登录
     */
    private void goToLoginPage(final boolean fromLottery, final boolean fromAssistance,final boolean fromJoin) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null) {
                    // H5_LOGIN's value is both the request code and the expected result: the page
                    // reloads only when the listener is called back with that same value.
                    AppNavigator.startLoginForResult(LogicCodeBlock.LogicState.H5_LOGIN.value, fromLottery, fromAssistance, fromJoin, new LogicCodeBlock.LogicListener() {
                        @Override
                        public void next(int type) {
                            if (type == LogicCodeBlock.LogicState.H5_LOGIN.value) {
                                mWebView.reload();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 跳转签到
     */
    private void goToCheckinPage() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null) {
                    // Same pattern as login, keyed on H5_CHECK_IN; any other result leaves the
                    // page as it is.
                    AppNavigator.startCheckInForResult(LogicCodeBlock.LogicState.H5_CHECK_IN.value, new LogicCodeBlock.LogicListener() {
                        @Override
                        public void next(int type) {
                            if (type == LogicCodeBlock.LogicState.H5_CHECK_IN.value) {
                                mWebView.reload();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 跳转房源列表
     */
    private void goToHouseListPage(final boolean needClose) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // The house list is opened with showMap set to false.
                bundle.putBoolean("showMap", false);

                ActivityUtils.startActivity(bundle, RentNewActivity.class);

                if (needClose) {
                    closePage();
                }
            }
        });
    }

    /**
     * Finishes the host Activity 500 ms later on the main thread, so the screen started just
     * before is launched before this page goes away.
     */
    @SuppressLint("CheckResult")
    private void closePage() {
        Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mActivity.finish();
            }
        });
    }


    /**
     * 跳转首页
     */
    private void goToHomePage() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null) {
                    mActivity.finish();
                    // The host finishes first, then a TaskEvent with 0 is posted to RxBus
                    // subscribers.
                    RxBus.getInstance().post(new TaskEvent(0));

                }
            }
        });
    }


    /**
     * 我的推荐
     */
    private void goToMyRecommendPage(final boolean needClose) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mActivity.startActivity(new Intent(mActivity, FriendsAndMeNewActivity.class));
                // Same delayed close as the coupon and house list targets.
                if (needClose) {
                    closePage();
                }
            }
        });
    }

    /**
     * 选择城市
     */
    private void goToSelectCityPage() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null) {
                    Intent intent = new Intent(mActivity, CityChooseActivity.class);
                    mActivity.startActivity(intent);
                    // The listener is registered on the shared LogicCodeBlock instance after the
                    // city screen starts, and reloads this WebView only for UPDATE_WEB_VIEW while
                    // the WebView still exists.
                    LogicCodeBlock.getInstance().setListener(new LogicCodeBlock.LogicListener() {
                        @Override
                        public void next(int type) {
                            if (mWebView != null && type == LogicCodeBlock.LogicState.UPDATE_WEB_VIEW.value) {
                                mWebView.reload();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 跳转注册
     */
    private void goToRegisterPage() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.startActivity(new Intent(mActivity, RegisterActivity.class));
                }
            }
        });
    }


    /**
     * 跳转积分页面
     */
    private void goToMyIntegralPage() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mActivity != null)
                    mActivity.startActivity(new Intent(mActivity, MyIntegralActivity.class));

            }
        });
    }

    /**
     * 关闭导航头分享
     */
    @JavascriptInterface
    public void closeNavShareConfigure(String json, String fnName) {
        // Hides the host's right navigation button on the main thread; hosts other than
        // WebViewActivity are left unchanged.
        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) {
                if (mActivity instanceof WebViewActivity) {
                    ((WebViewActivity) mActivity).hideRightButton();
                }
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void closeWebview(String json, String fnName) {
        observable.subscribe(new Consumer() {
            @Override
            public void accept(Object ignored) {
                // AssistanceUpdateEvent is posted before the host Activity finishes.
                RxBus.getInstance().post(new AssistanceUpdateEvent());
                mActivity.finish();
            }
        });
    }

    /**
     * 生成二维码图片并回传其地址
     */
    @JavascriptInterface
    @SuppressLint("CheckResult")
    public void getQrCodeContent(String json, String fnName) {

        // Runs on the bridge thread: parses the content, builds a QR bitmap with the default
        // placeholder drawable as logo, saves it as JPEG, uploads it, and answers fnName with the
        // uploaded image's address.
        JsShareEntity jsShareEntity = JsonHelper.fromJson(json, JsShareEntity.class);
        Bitmap bitmap = QrCodeUtils.createQrCodeWithLogo(jsShareEntity.content,120, ImageUtils.getBitmap(R.drawable.holder_default));
        // A fixed name in the app's internal files folder, so each call replaces the previous
        // image.
        File file = new File(PathUtils.getInternalAppFilesPath() + "/code" + ".jpeg");

        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);

        // On success the returned path goes through AppNavigator.toWebUrl and is sent as a plain
        // string; on failure the page receives an empty string. The completion and subscription
        // callbacks do nothing.
        AuthRepository.INSTANCE.uploadImage(file)
                .subscribe(response -> sendJsonToJsForString(fnName, AppNavigator.toWebUrl(response.data)), e -> {
                    Log.e(TAG, "uploadImage failed", e);
                    sendJsonToJsForString(fnName, "");
                }, () -> {

                }, b -> {

                });

    }

    /**
     * 转义放入单引号JS字符串中的内容
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again:
        // it's becomes it\'s, whereas doubling last would give it\\'s and end the literal early.
        // Single quotes are escaped because every caller wraps the value in them; % becomes \x25,
        // which a JS string reads as %; newlines and carriage returns become \n and \r so the
        // literal stays on one line. A null input is returned as null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\x25")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


}
