package com.rallevel.homepluslib.widget.sidebar;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into pinyin initials for sorting and indexing (e.g. "惠州" gives "HZ"). It
 * covers the common characters (GB2312 level 1, which is ordered by pinyin); other characters are
 * kept as they are.
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    public String getPinyin(String text) {
        StringBuilder result = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result.append(c < 0x80 ? c : initial(c));
        }
        return result.toString();
    }

    private static char initial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return INITIALS.charAt(i);
            }
        }
        return c;
    }
}
