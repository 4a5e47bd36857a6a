/*
 * Number and list helpers: fen-to-yuan conversion, trailing-zero trimming, pinyin-initial sorting
 * of city lists, exact-decimal add and subtract, and parsing with a fallback. The two sort methods
 * set sortLetters on each entity in place, then sort the same list with the matching comparator
 * and return it.
 */
package com.rallevel.homeplus.utils;

import android.text.TextUtils;

import com.rallevel.homeplus.entity.others.ActCityEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homepluslib.widget.sidebar.CharacterParser;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NumberUtils {
    /**
     * Accepts only an optional minus sign and digits; anything else throws, a null argument throws
     * NullPointerException, and more digits than a long holds make Long.valueOf throw. Dividing by
     * 100 is exact: "12345" gives "123.45", "5" gives "0.05" and "100" gives "1".
     */
    public static String fenToYuan(String fen) throws Exception{
        if(!fen.matches("\\-?[0-9]+")){
            throw new Exception("金额格式有误");
        }
        BigDecimal bigDecimal=BigDecimal.valueOf(Long.valueOf(fen));
        BigDecimal f = bigDecimal.divide(new BigDecimal(100));
        return  f.toString();
    }
    /**
     * Trims only when a "." appears after the first character. "12.500" gives "12.5" and "3.00"
     * gives "3." and then "3". "100" and ".50" are returned unchanged.
     */
    public static String stripTrailingZeros(String v) {
        if (TextUtils.isEmpty(v)) {
            return "";
        }
        if (v.indexOf(".") > 0) {
            v = v.replaceAll("0+?$", "");
            v = v.replaceAll("[.]$", "");
        }
        return v;
    }
    //根据拼音进行排序
    public static List<CityEntity> sortCityList(List<CityEntity> list) {
        if (list == null) {
            return null;
        }
        CharacterParser.getInstance();
        CityComparator pinyinComparator =new CityComparator();
        CharacterParser characterParser = CharacterParser.getInstance();

        String pinyin;
        for (int i = 0; i < list.size(); i++) {
            CityEntity sortModel = list.get(i);
            //汉字转换成拼音
            pinyin = characterParser.getPinyin(sortModel.cityname);
            // "重庆" is forced to "CHONGQING", so it always files under "C".
            if("重庆".equals(sortModel.cityname)){
                pinyin="CHONGQING";
            }
            String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase(Locale.ENGLISH));
            } else {
                sortModel.setSortLetters("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(list, pinyinComparator);
        return list;

    }

    //根据拼音进行排序
    public static List<ActCityEntity> sortActCityList(List<ActCityEntity> list) {
        if (list == null) {
            return null;
        }
        CharacterParser.getInstance();
        ActCityComparator pinyinComparator =new ActCityComparator();
        CharacterParser characterParser = CharacterParser.getInstance();

        String pinyin;
        for (int i = 0; i < list.size(); i++) {
            ActCityEntity sortModel = list.get(i);
            //汉字转换成拼音
            pinyin = characterParser.getPinyin(sortModel.cityName);
            if("重庆".equals(sortModel.cityName)){
                pinyin="CHONGQING";
            }
            String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase(Locale.ENGLISH));
            } else {
                sortModel.setSortLetters("#");
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(list, pinyinComparator);
        return list;

    }

    public static double add(double d1, double d2) {
        // Converting through Double.toString keeps the decimal text, so add(0.1, 0.2) returns 0.3
        // rather than 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    public static double subtract(double d1, double d2) {
        // subtract(1.0, 0.9) returns 0.1 by the same decimal route.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    public static int parseIntOrDefault(String s, int dval) {
        int val = dval;
        try {
            // Integer.parseInt throws NumberFormatException for null too, so a null or malformed
            // string returns dval.
            val = Integer.parseInt(s);
        } catch (NumberFormatException e) {}

        return val;
    }

    public static long parseLongOrDefault(String s, long dval) {
        long val = dval;
        try {
            // Long.parseLong throws NumberFormatException for null as well, so null also falls
            // back to dval.
            val = Long.parseLong(s);
        } catch (NumberFormatException e) {}

        return val;
    }

    public static double parseDoubleOrDefault(String s, double dval) {
        double val = dval;
        try {
            // Double.parseDouble throws NullPointerException, not NumberFormatException, for null,
            // so null is handled before parsing.
            val = s == null ? dval : Double.parseDouble(s);
        } catch (NumberFormatException e) {}
        return val;
    }
}
