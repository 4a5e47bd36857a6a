/*
 * Attaches a TextWatcher that rewrites the field after every edit. It strips spaces, regroups the
 * remaining characters in blocks of four, and replaces the text only when the result differs,
 * using a flag to ignore its own replacement.
 */
package com.rallevel.homeplus.utils.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input formatting for edit fields.
 */
public class InputUtils {

    /**
     * Shows a bank card number in groups of four digits ("6222 0212 3456 7890").
     */
    public static void formatBankcardInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed, so any other character is kept and counted in the
                // groups; e.g. "62220212" becomes "6222 0212".
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                if (!formatted.toString().equals(s.toString())) {
                    // replace() calls this watcher again before returning; the flag makes that
                    // nested call return at once instead of reformatting recursively.
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }
}
