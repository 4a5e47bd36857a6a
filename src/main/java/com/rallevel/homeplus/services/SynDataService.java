/*
 * Refreshes local reference data from the server on every start command. A city list and three
 * groups of flex values are written to OrmLite tables through DAOs, while splash and login
 * background entries are stored with SpHelper under "splash_msg" and "login_bg". All six requests
 * are issued one after another from onStartCommand, and their results are handled in the
 * HttpClient callbacks. Each table is replaced only when its response holds at least one entry.
 * Images named by the splash and login entries are fetched with Glide on separate threads, and the
 * stored entry is then rewritten with the local file path.
 */
package com.rallevel.homeplus.services;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.entity.others.LoginBgEntity;
import com.rallevel.homeplus.entity.others.SplashEntity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.SpHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：数据同步服务
 */
public class SynDataService extends OrmLiteBaseService<DatabaseHelper> {

    /**
     * The DAOs are built from the OrmLite helper inside the sync methods, just before each
     * request, and then used by the success callbacks.
     */
    private CityDao cityDao;
    private FlexValuesDao flexValuesDao;
    private GiftFlexValuesDao giftFlexValuesDao;
    /**
     * Holds HouseFlexValuesEntity rows for the third flex-value request.
     */
    private FlexValuesDao2 houseFlexValuesDao;

    /**
     * Returning null means the service can only be started, never bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;

    }
    /**
     * Every start command repeats all syncs, so starting the service again refreshes the data
     * again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("数据同步服务已启动...", "SynDataService");
        syncCities();
        syncFlexValues();
        syncSplash();
        syncLoginBg();
        return super.onStartCommand(intent, flags, startId);
    }

    //同步闪屏图数据
    private void syncSplash() {
        // The splash endpoint is sent an empty parameter map.
        HashMap<String, String> param = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.advImgUrl, "SynDataService", param, new HttpCallback<BaseResponse<SplashEntity>>() {
            @Override
            public void onSuccess(BaseResponse<SplashEntity> response, Call call, Response response1) {
                // A response without data still overwrites "splash_msg" with an empty entity,
                // which replaces any earlier splash entry.
                if (response.data == null) {
                    response.data = new SplashEntity();
                }
                SplashEntity splash = response.data;
                // The entry is stored before its image is fetched; cacheSplashImage later rewrites
                // the same key with the local path added.
                SpHelper.putObject("splash_msg", splash);
                String imgUrl = splash.getTypeImg();
                if (imgUrl != null && imgUrl.length() > 0) {
                    cacheSplashImage(splash);
                }
            }

            @Override
            public void onError(String code, String message) {
                Logger.e(code + message);

            }
        });
    }


    //同步城市数据
    private void syncCities() {
        cityDao = new CityDao(getHelper());
        Logger.i("同步城市数据...", "SynDataService");
        HashMap<String, String> param = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cityListUrl, this, param, new HttpCallback<BaseResponse<List<CityEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CityEntity>> response, Call call, Response response1) {
                Logger.i("同步城市数据Success.", "SynDataService");
                // A null list leaves the city table untouched.
                List<CityEntity> cities = response.data;
                if (cities == null) {
                    return;
                }
                if (cities.size() != 0) {
                    // Existing rows are cleared only when the new list is non-empty, so an empty
                    // list also keeps the old cities.
                    cityDao.deleteAll();  //删除
                }
                for (CityEntity e : cities) {
                    cityDao.insert(e); //插入
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Logger.e("同步城市数据Error." + e.getMessage(), "SynDataService");
            }
        });
    }


    /**
     * 同步值集数据
     */
    private void syncFlexValues() {
        flexValuesDao = new FlexValuesDao(getHelper());
        Logger.i("同步值集数据...", "SynDataService");
        // Builds one comma-separated string: the first code has no leading comma and each later
        // append adds one, giving "a,b,c".
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append("1001005")
                .append(",1008904")
                .append(",1001002")
                .append(",1008963")
                .append(",1008932")
                .append(",1008903")
                .append(",1008891")
                .append(",1000013")
                .append(",1000010")
                .append(",1000106")
                .append(",1000107")
                .append(",1009556")
                .append(",1009557")
                .append(",1009555")
                .append(",1010011")
                .append(",1010010")
                .append(",1010008")
                .append(",1008662")
                .append(",1010008")
                .append(",1010006")
                .append(",10100010")
                .append(",10100011")
                .append(",80020")
                .append(",1008657")
                .append(",1008671")
                .append(",1009350")
                .append(",1100026")
                .append(",1100027")
                .append(",1100028")
                .append(",1007801");

        HashMap<String, String> param = new HashMap<>();
        // Appending "" turns the buffer into its String value for the "codes" parameter.
        param.put("codes", tempBuffer + "");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.flexValuesByCodesUrl, this, param, new HttpCallback<BaseResponse<HashMap<String, List<FlexValuesEntity>>>>() {
            @Override
            public void onSuccess(BaseResponse<HashMap<String, List<FlexValuesEntity>>> response, Call call, Response response1) {
                Logger.i("同步值集数据Success.", "SynDataService");

                // The map is keyed by requested code, and each key holds the entries returned for
                // that code.
                HashMap<String, List<FlexValuesEntity>> flexValuesMap = response.data;
                if (flexValuesMap == null) {
                    return;
                }
                if (flexValuesMap.size() != 0) {
                    // As with cities, the table is emptied only when the map has at least one key;
                    // an empty or null map keeps the stored values.
                    flexValuesDao.deleteAll();  //删除
                }

                Iterator<Map.Entry<String, List<FlexValuesEntity>>> iterator = flexValuesMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<FlexValuesEntity>> valveEntry = iterator.next();
                    String code = valveEntry.getKey();
                    List<FlexValuesEntity> valuesList = valveEntry.getValue();
                    for (FlexValuesEntity e : valuesList) {
                        // Each row is tagged with the code it came under, so rows from different
                        // codes that share one table can be told apart.
                        e.superCode = code;
                        flexValuesDao.insert(e); //插入
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Logger.e("同步值集数据Error." + e.getMessage(), "SynDataService");
            }
        });


        // The second request follows the same pattern against flexValuesUrl, storing
        // GiftFlexValuesEntity rows in their own table.
        giftFlexValuesDao = new GiftFlexValuesDao(getHelper());

        //有礼平台值集
        StringBuffer tempBuffer2 = new StringBuffer();
        tempBuffer2.append("70001")
                .append(",82001")
                .append(",80001")
                .append(",80002")
                .append(",82002");

        // A separate parameter map keeps this request's codes apart from the first request's map.
        HashMap<String, String> param2 = new HashMap<>();
        param2.put("codes", tempBuffer2 + "");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.flexValuesUrl, this, param2, new HttpCallback<BaseResponse<HashMap<String, List<GiftFlexValuesEntity>>>>() {
            @Override
            public void onSuccess(BaseResponse<HashMap<String, List<GiftFlexValuesEntity>>> response, Call call, Response response1) {
                Logger.i("同步有礼平台值集 Success.", "SynDataService");

                HashMap<String, List<GiftFlexValuesEntity>> flexValuesMap = response.data;
                if (flexValuesMap == null) {
                    return;
                }
                if (flexValuesMap.size() != 0) {
                    // Clears only the gift table; the other two flex-value tables are left as they
                    // are.
                    giftFlexValuesDao.deleteAll();  //删除
                }

                Iterator<Map.Entry<String, List<GiftFlexValuesEntity>>> iterator = flexValuesMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<GiftFlexValuesEntity>> valveEntry = iterator.next();
                    String code = valveEntry.getKey();
                    List<GiftFlexValuesEntity> valuesList = valveEntry.getValue();
                    for (GiftFlexValuesEntity e : valuesList) {
                        e.superCode = code;
                        giftFlexValuesDao.insert(e); //插入
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Logger.e("同步有礼平台值集 Error." + e.getMessage(), "SynDataService");
            }
        });

        // The third request repeats the pattern against hsFlexValuesUrl with its own codes and
        // table.
        houseFlexValuesDao = new FlexValuesDao2(getHelper());

        //房源平台值集
        StringBuffer tempBuffer3 = new StringBuffer();
        tempBuffer3.append("3000000")
                .append(",3000005")
                .append(",10000003")
                .append(",50026")
                .append(",11011");

        HashMap<String, String> param3 = new HashMap<>();
        param3.put("codes", tempBuffer3 + "");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hsFlexValuesUrl, this, param3, new HttpCallback<BaseResponse<HashMap<String, List<HouseFlexValuesEntity>>>>() {
            @Override
            public void onSuccess(BaseResponse<HashMap<String, List<HouseFlexValuesEntity>>> response, Call call, Response response1) {
                Logger.i("同步房源平台值集 Success.", "SynDataService");

                HashMap<String, List<HouseFlexValuesEntity>> flexValuesMap = response.data;
                if (flexValuesMap == null) {
                    return;
                }
                if (flexValuesMap.size() != 0) {
                    // Only the house table is cleared, and only when this map is non-empty.
                    houseFlexValuesDao.deleteAll();  //删除
                }

                Iterator<Map.Entry<String, List<HouseFlexValuesEntity>>> iterator = flexValuesMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<HouseFlexValuesEntity>> valveEntry = iterator.next();
                    String code = valveEntry.getKey();
                    List<HouseFlexValuesEntity> valuesList = valveEntry.getValue();
                    for (HouseFlexValuesEntity e : valuesList) {
                        // Rows are tagged with their code before insert, as in the other two
                        // groups.
                        e.superCode = code;
                        houseFlexValuesDao.insert(e); //插入
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Logger.e("同步房源平台值集 Error." + e.getMessage(), "SynDataService");
            }
        });
    }

    /**
     * 下载缓存开屏启动图片到本地
     */
    private void cacheSplashImage(SplashEntity splash) {
        // Also guards against a null entity, since the caller only checks the image URL.
        if (splash == null || TextUtils.isEmpty(splash.getTypeImg())) {
            return;
        }

        // The Glide future's get() blocks until the download ends, so it runs on a new thread
        // instead of the callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MIN_VALUE for both sizes is Glide's value for the original size, and
                    // downloadOnly yields the cached file.
                    File imgFile = (File) Glide.with(getApplicationContext())
                            .load(splash.getTypeImg())
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                    // The path is recorded only for a file that exists and has bytes; otherwise
                    // the stored entry keeps no local path.
                    if (imgFile != null && imgFile.exists() && imgFile.length() > 0) {
                        splash.setImgLocalFilePath(imgFile.getAbsolutePath());
                        // Rewrites "splash_msg" with the same entity, now carrying the local path,
                        // over the entry saved in onSuccess.
                        SpHelper.putObject("splash_msg", splash);
                    }
                } catch (Exception e) {
                    // On failure the exception is only printed, and the stored entry keeps just
                    // the remote image URL.
                    e.printStackTrace();
                }
            }
        }).start();
    }



    //同步登录背景图数据
    private void syncLoginBg() {
        HashMap<String, String> param = new HashMap<>();
        // Mirrors syncSplash for the login background, using the "login_bg" key.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.loginImgUrl, "SynDataService", param, new HttpCallback<BaseResponse<LoginBgEntity>>() {
            @Override
            public void onSuccess(BaseResponse<LoginBgEntity> response, Call call, Response response1) {
                // No data still overwrites "login_bg" with an empty entity.
                if (response.data == null) {
                    response.data = new LoginBgEntity();
                }
                LoginBgEntity bgEntity = response.data;
                SpHelper.putObject("login_bg", bgEntity);
                String imgUrl = bgEntity.getTypeImg();
                if (imgUrl != null && imgUrl.length() > 0) {
                    cacheLoginBgImage(bgEntity);
                }
            }

            @Override
            public void onError(String code, String message) {
                Logger.e(code + message);

            }
        });
    }

    /**
     * Same steps as cacheSplashImage: download on a new thread, then rewrite "login_bg" with the
     * local file path.
     */
    private void cacheLoginBgImage(LoginBgEntity loginBg) {
        if (loginBg == null || TextUtils.isEmpty(loginBg.getTypeImg())) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File imgFile = (File) Glide.with(getApplicationContext())
                            .load(loginBg.getTypeImg())
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                    if (imgFile != null && imgFile.exists() && imgFile.length() > 0) {
                        loginBg.setImgLocalFilePath(imgFile.getAbsolutePath());
                        SpHelper.putObject("login_bg", loginBg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
