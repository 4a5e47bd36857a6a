/*
 * Lookups between code, name and description over lists of flex value entries. Each one scans the
 * list in order and takes the first match, so later duplicates are never reached. An empty key
 * gives "". A null list or a key with no match returns the key unchanged, so callers cannot tell
 * "not found" from a real value equal to the key.
 */
package com.rallevel.homeplus.utils;

import android.text.TextUtils;

import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;

import java.util.ArrayList;
import java.util.List;

public class FlexValueUtils {

    /**
     * Maps a display name back to its code, the reverse of codeToName.
     */
    public static String nameToCode(String name, List<FlexValuesEntity> flexValues) {
        if(TextUtils.isEmpty(name)) return "";
        if (flexValues == null) return name;

        for (FlexValuesEntity valuesEntity : flexValues) {
            if (name.equals(valuesEntity.name)) {
                return valuesEntity.code;
            }
        }
        return name;
    }

    /**
     * 根据代码获取说明
     *
     * @param code 代码
     * @param flexValues 值列表
     *
     * @return 代码说明
     */
    public static String codeToDesc(String code, List<FlexValuesEntity> flexValues) {
        // A matching entry with an empty desc gives "". Otherwise each literal backslash followed
        // by n in desc becomes a real line break, so stored text "a\nb" shows as two lines.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        if (flexValues == null) {
            return code;
        }

        for (FlexValuesEntity flexValuesEntity : flexValues) {
            if (code.equals(flexValuesEntity.code)) {
                if (TextUtils.isEmpty(flexValuesEntity.desc)) {
                    return "";
                } else {
                    return flexValuesEntity.desc.replace("\\n", "\n");
                }
            }
        }
        return code;
    }

    /**
     * Returns the matched entry's name as stored, which may itself be null or empty.
     */
    public static String codeToName(String code, List<FlexValuesEntity> flexValues) {
        if(TextUtils.isEmpty(code)) return "";
        if (flexValues == null) return code;

        for (FlexValuesEntity valuesEntity : flexValues) {
            if (code.equals(valuesEntity.code)) {
                return valuesEntity.name;
            }
        }

        return code;
    }

    /**
     * Same lookup as codeToName, over gift entries.
     */
    public static String giftCodeToName(String code, List<GiftFlexValuesEntity> flexValues) {
        if (TextUtils.isEmpty(code)) return "";
        if (flexValues == null) return code;

        for (GiftFlexValuesEntity valuesEntity : flexValues) {
            if (code.equals(valuesEntity.code)) {
                return valuesEntity.name;
            }
        }

        return code;
    }

    /**
     * Same lookup as codeToName, over house entries.
     */
    public static String houseCodeToName(String code, List<HouseFlexValuesEntity> flexValues) {
        if (TextUtils.isEmpty(code)) return "";
        if (flexValues == null) return code;

        for (HouseFlexValuesEntity valuesEntity : flexValues) {
            if (code.equals(valuesEntity.code)) {
                return valuesEntity.name;
            }
        }

        return code;
    }

    /**
     * Keeps list order and any null names. The list must not be null, because the loop
     * dereferences it.
     */
    public static List<String> getGiftNames(List<GiftFlexValuesEntity> entities) {
        List<String> names = new ArrayList<>();
        for (GiftFlexValuesEntity giftFlexValuesEntity : entities) {
            names.add(giftFlexValuesEntity.name);
        }
        return names;
    }


}
