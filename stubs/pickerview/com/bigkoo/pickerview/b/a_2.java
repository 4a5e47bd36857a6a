// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of OptionsPickerBuilder: a(String) = title, b/c(int) = submit/cancel
// colour, a(int) = content text size, a(int, a_2) = custom layout, a(ViewGroup) = decor view, a() = build.
package com.bigkoo.pickerview.b;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.d.d_2;
import com.bigkoo.pickerview.f.b_2;

public class a_2 {

    private final Context context;
    private final d_2 selectListener;
    private String title;
    private int submitColor;
    private int cancelColor;
    private int textSize;
    private int layoutRes;
    private com.bigkoo.pickerview.d.a_2 customListener;
    private ViewGroup decorView;

    public a_2(Context context, d_2 listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    public a_2 b(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public a_2 c(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public a_2 a(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public a_2 a(int layoutRes, com.bigkoo.pickerview.d.a_2 customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public a_2 a(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public b_2 a() {
        return new b_2(context, selectListener, title, submitColor, cancelColor, textSize, layoutRes, customListener, decorView);
    }
}
