/*
 * Turns an OkHttp response into a BaseResponse or ListResponse object. The target type is read
 * from the generic superclass, so the converter has to be subclassed with a concrete parameterized
 * type, such as an anonymous subclass for BaseResponse<User>. A code of "0001" returns the parsed
 * object. Any other code shows the message as a toast and throws HomePlusException with that code
 * and message.
 */
package com.rallevel.homeplus.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.stream.JsonReader;
import com.rallevel.homepluslib.json.JsonHelper;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.http.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseConverter<T> implements Converter<T> {
    /**
     * Resolved on the first convert call and reused for later calls.
     */
    private Type responseType;

    @Override
    public T convert(Response response) throws Throwable {
        if (responseType == null) {
            // A plain ResponseConverter instance has Object as its superclass, which is not
            // parameterized, so convert throws code "0010".
            Type genericSuperclass = getClass().getGenericSuperclass();
            if (genericSuperclass instanceof ParameterizedType) {
                responseType = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            } else {
                throw new HomePlusException("0010", "没有填写泛型参数");
            }
        }

        // The type argument must itself be generic, such as BaseResponse<User>; a raw class throws
        // code "0010".
        if (responseType instanceof ParameterizedType) {
            return parseBody(response, (ParameterizedType) responseType);
        } else {
            throw new HomePlusException("0010", "泛型不是BaseResponse<JavaBean>形式");
        }
    }

    private T parseBody(Response response, ParameterizedType responseType) {
        if (responseType == null) {
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        // The body is streamed into the JSON parser, and the response is closed once a matching
        // raw type has been parsed.
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = responseType.getRawType();
        if (rawType == BaseResponse.class) {
            BaseResponse baseResponse = (BaseResponse) JsonHelper.fromJson(jsonReader, responseType);
            response.close();
            LogUtils.json(" ---> 响应结果 <---LogInterceptor", JsonHelper.toJson(baseResponse));
            return checkResponseCode(baseResponse.code, baseResponse.message, (T) baseResponse);
        } else if (rawType == ListResponse.class) {
            ListResponse listResponse = (ListResponse) JsonHelper.fromJson(jsonReader, responseType);
            response.close();
            LogUtils.json(" ---> 响应结果 <---LogInterceptor", JsonHelper.toJson(listResponse));
            return checkResponseCode(listResponse.code, listResponse.message, (T) listResponse);
        }

        // Any raw type other than BaseResponse or ListResponse yields null.
        return null;
    }

    private T checkResponseCode(String code, String message, T result) {
        // A null code from the parsed object makes this switch throw NullPointerException.
        switch (code) {
            case "0001":
                return result;

            default:
                // The toast comes first, then the exception carries the server's code and message
                // to the caller.
                ToastUtils.showShort(message);
                throw new HomePlusException(code, message);
        }
    }
}
