/*
 * An InputFilter that rejects any input with a character in the pattern's ranges and can also cap
 * the field's total length. It trims over-long input so that a surrogate pair is never split.
 * Returning null keeps the input, returning "" drops it, and a subsequence keeps only that part.
 */
package com.rallevel.homeplus.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiLimitFilter implements InputFilter {

    /**
     * 0, as set by the no-arg constructor, means no length limit.
     */
    private int maxLength;

    public EmojiLimitFilter() {
    }

    public EmojiLimitFilter(int maxLength) {
        this.maxLength = maxLength;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // 若输入的是emoji表情，则阻断改输入
        if (containsEmoji(source)) {
            return "";
        }
        // 为0则不限制长度
        if (maxLength == 0) {
            return null;
        }
        // The room left after the selected range is replaced. With maxLength 10, an 8-character
        // field and 2 selected characters, keep = 10 - (8 - 2) = 4.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) { // 不能再输入
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // keep now marks the end index in source. If the last kept char is a high surrogate it
            // is dropped, and when nothing remains the whole input is rejected.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) { // 避免截断代理对字符
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
        // dest：当前EditText中的字符串及光标位置
        // source：被输入的字符串，可能为多个字符，比如复制粘贴的操作时

        // dstart和dend：若EditText中有选中了部分字符串进行输入则start<end
        // 若方式为输入方式，则start等于end，为光标位置
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(CharSequence source) {
        // The pattern is compiled on every call and searched across the whole input, so a single
        // matching character rejects an entire paste.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emojiMatcher = emoji.matcher(source);
        if (emojiMatcher.find()) {
            return true;
        }
        return false;
    }
}
