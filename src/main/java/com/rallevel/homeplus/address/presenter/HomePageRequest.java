/*
 * Loads the project list for a city and location, and the home page detail for one project.
 * Results and errors are reported to the HomePageView given at construction. Both methods pass a
 * tag rather than a Context as the second argument of HttpClient.request. Each callback unpacks
 * data and forwards it to the matching view method, after the base error handling on failure.
 */
package com.rallevel.homeplus.address.presenter;

import com.rallevel.homeplus.address.view.HomePageView;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.gift.AreaProjectAllEntity;
import com.rallevel.homeplus.entity.gift.HomePageDetailEntity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HomePageRequest {

    HomePageView view;

    public HomePageRequest(HomePageView homePageView) {
        view = homePageView;
    }

    //请求项目列表
    public void getAreaProjects(Object tag, String cityId, String longitude, String latitude) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("cityId",cityId);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        // projectAlias is always sent as an empty string, so the request carries all four keys
        // whatever the arguments are.
        map.put("projectAlias","");
        // tag is declared as Object here but as String in getHomePageDetail; both go to the same
        // HttpClient.request parameter.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.projectListUrl, tag, map, new HttpCallback<ListResponse<AreaProjectAllEntity>>() {
            @Override
            public void onSuccess(ListResponse<AreaProjectAllEntity> baseResponse, Call call, Response response) {
                List<AreaProjectAllEntity> areaProjectEntityArrayList = baseResponse.data;
                view.showAreaProjects(areaProjectEntityArrayList);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showAreaError(code,message);
            }
        });
    }

    //请求首页明细
    public void getHomePageDetail(String tag, String projectId) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("projectId",projectId);
        // Only projectId is sent. On success the single HomePageDetailEntity goes to showHomePage;
        // on error the base handling runs first and then showPageError.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.homePageDetailUrl, tag, map, new HttpCallback<BaseResponse<HomePageDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<HomePageDetailEntity> baseResponse, Call call, Response response) {
                HomePageDetailEntity entity = baseResponse.data;
                view.showHomePage(entity);
            }
            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                view.showPageError(code,message);
            }
        });
    }


}
