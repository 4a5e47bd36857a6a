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

/**
 * Request helper for the home page. Results and errors are forwarded to the HomePageView given at
 * construction.
 */
public class HomePageRequest {

    HomePageView view;

    public HomePageRequest(HomePageView homePageView) {
        view = homePageView;
    }

    //请求项目列表
    public void getAreaProjects(Object o, String areaName, String latNum, String lonNum) {
        HashMap<String,Object> map = new HashMap<>();
        // The value passed as areaName is sent under the key cityId.
        map.put("cityId",areaName);
        map.put("longitude",latNum);
        map.put("latitude",lonNum);
        // projectAlias is always sent as an empty string from here.
        map.put("projectAlias","");
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.projectListUrl, o, map, new HttpCallback<ListResponse<AreaProjectAllEntity>>() {
            @Override
            public void onSuccess(ListResponse<AreaProjectAllEntity> baseResponse, Call call, Response response) {
                List<AreaProjectAllEntity> areaProjectEntityArrayList = baseResponse.data;
                view.showAreaProjects(areaProjectEntityArrayList);
            }
            @Override
            public void onError(String accessCode, String codeResult) {
                super.onError(accessCode, codeResult);
                view.showAreaError(accessCode,codeResult);
            }
        });
    }

    //请求首页明细
    public void getHomePageDetail(String o, String id) {
        HashMap<String,Object> map = new HashMap<>();
        // The id argument is sent as projectId.
        map.put("projectId",id);
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.homePageDetailUrl, o, map, new HttpCallback<BaseResponse<HomePageDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<HomePageDetailEntity> baseResponse, Call call, Response response) {
                HomePageDetailEntity entity = baseResponse.data;
                view.showHomePage(entity);
            }
            @Override
            public void onError(String accessCode, String codeResult) {
                super.onError(accessCode, codeResult);
                view.showPageError(accessCode,codeResult);
            }
        });
    }


}
