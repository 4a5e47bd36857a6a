package com.rallevel.homepluslib.data.http.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.homepluslib.json.JsonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request's parameters. Values become one JSON object (toString gives the request body); files go
 * to fileParamsMap and make the request a multipart upload.
 */
public class HttpParams {

    public final Map<String, File> fileParamsMap = new LinkedHashMap<>();
    private final JsonObject json = new JsonObject();

    public void put(String key, Object value) {
        if (value instanceof File) {
            fileParamsMap.put(key, (File) value);
        } else if (value == null || value == JSONObject.NULL) {
            json.add(key, JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            json.add(key, (JsonElement) value);
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            json.add(key, JsonParser.parseString(value.toString()));
        } else {
            json.add(key, JsonHelper.GSON.toJsonTree(value));
        }
    }

    /** The values as (key, JSON text) pairs, for form parts and query strings. */
    public Map<String, String> textValues() {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return values;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
