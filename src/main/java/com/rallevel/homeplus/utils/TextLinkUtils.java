/*
 * Turns every regex match in a text into a clickable span. applyLink wraps the text in a
 * SpannableString and attaches one ClickableSpan per match. Each span draws in the Config's normal
 * colour without underline and hands its matched text to the Config's listener. The view then gets
 * the pressed colour as its highlight colour and LinkMovementMethod so that taps reach the spans.
 * A Config's colours stay 0 until their setters are called.
 */
package com.rallevel.homeplus.utils;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the parts of a text that match a pattern tappable.
 */
public class TextLinkUtils {

    public interface OnLinkClickListener {
        void onLinkClick(String text);
    }

    public static class LinkRule {

        /**
         * How matched parts look and what a tap on them does.
         */
        public static class Config {
            private final String name;
            private final OnLinkClickListener listener;
            private int normalColor;
            private int pressedColor;

            public Config(String name, OnLinkClickListener listener) {
                this.name = name;
                this.listener = listener;
            }

            public void setNormalColor(int normalColor) {
                this.normalColor = normalColor;
            }

            public void setPressedColor(int pressedColor) {
                this.pressedColor = pressedColor;
            }
        }
    }

    /**
     * Shows text in the view, each match of regex in the config's colour and calling its listener
     * with the matched text when tapped.
     */
    public static void applyLink(TextView view, String text, String regex, final LinkRule.Config config) {
        if (text == null) {
            view.setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            // Captured per match so each span reports its own text; e.g. "call 123 or 456" with
            // regex "\\d+" gives spans reporting "123" and "456".
            final String match = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (config.listener != null) {
                        config.listener.onLinkClick(match);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(config.normalColor);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // The highlight colour is the background drawn behind a span while it is pressed.
        view.setHighlightColor(config.pressedColor);
        // Without LinkMovementMethod the TextView does not pass taps on to its ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
