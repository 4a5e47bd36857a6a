/*
 * Stores app settings in one private preferences file. init must receive the Application before
 * any other call, since every read and write goes through getPrefs and its static context. Lists
 * are saved as Gson JSON and arbitrary objects as Base64 text of Java serialization. All writes
 * use apply, so the in-memory value changes at once and the disk write happens asynchronously.
 */
package com.rallevel.homepluslib.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能 sp数据管理
 */
@NBSInstrumented
public class SpHelper {
  private static Application appContext;

  public static String loginTokenKey = "login_token";
  public static String userDataKey = "login_userdata";

  public static void init(Application context) {
    appContext = context;
  }

  public static SharedPreferences getPrefs() {
    return appContext.getSharedPreferences("rallevel_homeplus_sp", Context.MODE_PRIVATE);
  }

  public static void putList(String key, List<String> lst) {
    // A null list is ignored, leaving any stored value in place.
    if (lst == null)
      return;
    Gson gson = new Gson();
    //转换成json数据，再保存
    String strJson = NBSGsonInstrumentation.toJson(gson, lst);
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, strJson);
    editor.apply();
  }


  public static void putString(String key, String value) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static List<String> getList(String key) {
    List<String> sList = new ArrayList<>();
    String strJson = getPrefs().getString(key, null);
    // A missing key gives an empty list rather than null.
    if (strJson == null)
      return sList;
    Gson gson = new Gson();
    sList = (List<String>) NBSGsonInstrumentation.fromJson(gson, strJson, new TypeToken<List<String>>() {
    }.getType());
    return sList;
  }

  public static String getString(String key, String defValue) {
    return getPrefs().getString(key, defValue);
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return getPrefs().getBoolean(key, defValue);
  }

  /**
   * 保存对象
   *
   * @param key      索引
   * @param object   保存的对象
   */
  public static void putObject(String key, Object object) {
    String bytesToString;
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(baos);
      // The object must be Serializable; otherwise writeObject throws an IOException and an empty
      // string is stored under the key.
      oos.writeObject(object);
      bytesToString = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    } catch (IOException e) {
      e.printStackTrace();
      bytesToString = "";
    }
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putString(key, bytesToString);
    editor.apply();
  }

  /**
   * 保存布尔值
   */
  public static void putBoolean(String key, boolean b) {
    SharedPreferences.Editor editor = getPrefs().edit();
    editor.putBoolean(key, b);
    editor.apply();
  }

  /**
   * 读取对象
   */
  public static Object getObject(String key) {
    Object object = null;
    try {
      // A missing key reads as an empty string, which decodes to zero bytes, so the method returns
      // null without deserializing.
      byte[] bytes = Base64.decode(getPrefs().getString(key, "").getBytes(),
              Base64.DEFAULT);
      if (bytes != null && bytes.length > 0) {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        object = ois.readObject();
      }
    } catch (Exception e) {
      // Any decode or deserialization failure, including an unknown class, also yields null.
      e.printStackTrace();
    }
    return object;
  }


  /**
   * Overwrites with empty strings instead of removing the keys, so later getString calls return
   * the empty string, not their default value.
   */
  public static void clearLoginData(){
    putString(loginTokenKey, "");
    putString(userDataKey, "");
    putString("user_check_in", "");
  }
}
