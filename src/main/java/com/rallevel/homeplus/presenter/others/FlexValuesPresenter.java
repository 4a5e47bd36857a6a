/*
 * Caches lookup lists fetched from the server, keyed by a code, and translates between an entry's
 * code and its display name. loadFlexValues empties the cache, requests the lists for the given
 * codes, fills the cache when the reply arrives and then tells the TaskActionView. getValues,
 * getNames, getNameByCode and getCodeByName only read the cache, so they return empty results
 * until that callback has run.
 */
package com.rallevel.homeplus.presenter.others;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FlexValuesPresenter {
    private TaskActionView view;

    private Map<String, List<FlexValuesEntity>> valuesByCode;

    public FlexValuesPresenter(TaskActionView taskActionView) {
        this.view = taskActionView;
        this.valuesByCode = new HashMap<>();
    }

    /**
     * Example: if the cached list for "A" holds an entry with code "1" and name "X",
     * getNameByCode("A", "1") returns "X". An unknown key, an unmatched valueCode or an empty
     * argument all give "". If two entries share a code, the first one wins.
     */
    public String getNameByCode(String code, String valueCode) {
        String flexValue = "";
        if (StringUtils2.isEmpty(code) || StringUtils2.isEmpty(valueCode))
            return flexValue;

        List<FlexValuesEntity> flexValuesEntityList = this.valuesByCode.containsKey(String.valueOf(code)) ? this.valuesByCode.get(code) : new ArrayList<FlexValuesEntity>();
        for (FlexValuesEntity flexValuesEntity : flexValuesEntityList) {
            if (valueCode.equals(flexValuesEntity.code)) {
                flexValue = flexValuesEntity.name;
                break;
            }
        }
        return flexValue;
    }

    public void loadFlexValues(final String tag, String codes) {
        // Because the cache is cleared before the request, the old values are gone even if the
        // request then fails.
        this.valuesByCode.clear();
        HashMap hashMap = new HashMap();
        hashMap.put("codes", String.valueOf(codes));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.flexValuesByCodesUrl, tag, hashMap, new HttpCallback<BaseResponse<HashMap<String, List<FlexValuesEntity>>>>() {
            @Override
            public void onSuccess(BaseResponse<HashMap<String, List<FlexValuesEntity>>> response, Call call, Response originalResponse) {
                // A null payload counts as an empty result: onFlexValuesLoaded is still called and
                // the cache stays empty.
                if (response.data == null) {
                    response.data = new HashMap<>();
                }
                HashMap<String, List<FlexValuesEntity>> map = response.data;

                for (String code : map.keySet()) {
                    List<FlexValuesEntity> value = map.get(code);
                    FlexValuesPresenter.this.valuesByCode.put(code, value);
                }
                FlexValuesPresenter.this.view.onFlexValuesLoaded();
            }

            @Override
            public void onError(String error, String description) {
                FlexValuesPresenter.this.view.onFlexValuesError(error, description);
            }
        });
    }

    public List<FlexValuesEntity> getValues(String code) {
        return this.valuesByCode.containsKey(String.valueOf(code)) ? this.valuesByCode.get(code) : new ArrayList();
    }

    /**
     * Works the reverse way from getNameByCode: it matches on name and returns the first matching
     * entry's code. It returns "" when value is null or no name matches.
     */
    public String getCodeByName(String code, String value) {

        String codeValue = "";
        List<FlexValuesEntity> values = this.valuesByCode.containsKey(String.valueOf(code)) ? this.valuesByCode.get(code) : new ArrayList();
        for (FlexValuesEntity entity : values) {
            if (value != null && value.equals(entity.name)) {
                codeValue = entity.code;
                break;
            }
        }
        return codeValue;
    }

    /**
     * Names come out in the same order as getValues(code), so index i in both lists refers to the
     * same entry. A missing key gives an empty list.
     */
    public List<String> getNames(String code) {
        List<FlexValuesEntity> valuesEntities = this.valuesByCode.containsKey(String.valueOf(code)) ? this.valuesByCode.get(code) : new ArrayList<FlexValuesEntity>();
        List values = new ArrayList<String>();
        for (FlexValuesEntity entity : valuesEntities) {
            values.add(entity.name);
        }
        return values;
    }
}
