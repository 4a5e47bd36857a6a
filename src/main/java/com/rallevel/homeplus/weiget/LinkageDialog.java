/*
 * A bottom-anchored dialog, full width and wrapping its content height, that holds a LinkageView.
 * showLinkage sets the layout and the adapter on the first call only, and showing the dialog is
 * left to the caller.
 */
package com.rallevel.homeplus.weiget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.rallevel.homeplus.R;

public class LinkageDialog extends Dialog {

    /**
     * After the first showLinkage call this is true, so later calls return at once and keep the
     * first adapter.
     */
    private boolean initialized = false;

    private LinkageView linkageView;

    public LinkageDialog(@NonNull Context context) {
        super(context, R.style.ModelDialogStyle2);
    }

    public void showLinkage(LinkageView.LinkageAdapter adapter) {
        if (initialized) {
            return;
        }
        initialized = true;
        setContentView(R.layout.dialog_linkage);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        // Unlike the other dialogs in this package, this one closes on an outside touch or the
        // back key.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        linkageView = findViewById(R.id.linkage_view);
        linkageView.setAdapter(adapter);
    }
}
