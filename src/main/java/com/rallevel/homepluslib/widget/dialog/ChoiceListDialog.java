/*
 * Shows a single-column PickerView of strings in a full-window dialog and reports a chosen
 * position through OnItemSelectListener. Callers open it with showItems, showAtValue or
 * showAtIndex. Each of these calls show() before inflating the layout, then fills the picker and
 * wires the cancel and finish buttons. The two showAt variants rotate the caller's list in place
 * so that the wanted item lands at the picker's initially selected position. The finish button
 * dismisses the dialog and passes selectedIndex to the listener if one is set.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.widget.PickerView;

import java.util.List;

/**
 * 列表选择器Dialog
 */

@SuppressWarnings("WeakerAccess")
public class ChoiceListDialog extends Dialog {

    private PickerView listPicker;

    private TextView cancelView;
    private TextView finishView;

    private OnItemSelectListener listener;

    /**
     * Holds the position the picker reported right after its data was set. The showAt methods
     * rotate the list toward it, and the finish button reports it. It stays 0 until showItems
     * runs.
     */
    private int selectedIndex = 0;

    public ChoiceListDialog(Context context) {
        this(context, R.style.Lib_CommonDialog);
    }

    public ChoiceListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews() {

        // Window sizing is wrapped in try/catch, so a failure there only logs and the content view
        // is still set below.
        try {
            Window window = getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                final WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
                window.setWindowAnimations(R.style.lib_dialog_anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.lib_dialog_choicelistview);
        listPicker = findViewById(R.id.pickerViewList);
        cancelView = findViewById(R.id.textViewCancel);
        finishView = findViewById(R.id.textViewFinish);
    }

    public void showItems(List<String> items) {
        // show() comes first so the window exists when initViews sizes it. The views looked up
        // there are null until this runs, so stopScrolling must not be called before a show
        // method.
        show();
        initViews();
        listPicker.setData(items);
        selectedIndex = listPicker.getSelected();
        bindListeners();
    }

    public void showAtValue(List<String> items, String value) {
        // If value occurs more than once, the last match wins because the search loop does not
        // stop early. If it is absent, index stays at selectedIndex and nothing moves.
        showItems(items);
        int index = selectedIndex;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(value)) {
                index = i;
            }
        }
        // Each pass moves the last item to the front, shifting every item one step right, until
        // the value reaches selectedIndex. Example: with items a,b,c,d,e, selectedIndex 2 and the
        // value at 0, two passes give d,e,a,b,c, which leaves a at 2.
        for (int i = index; i < selectedIndex; i++) {
            items.add(0, items.remove(items.size() - 1));
        }
        // Each pass moves the first item to the end, shifting items left until the target reaches
        // selectedIndex. The list is changed in place, so the caller's own list ends up rotated.
        for (int i = index; i > selectedIndex; i--) {
            items.add(items.remove(0));
        }
    }

    public void showAtIndex(List<String> items, int index) {
        showItems(items);
        // This is the same rotation as showAtValue but with a given index. The number of passes is
        // simply the difference between index and selectedIndex.
        for (int i = index; i < selectedIndex; i++) {
            items.add(0, items.remove(items.size() - 1));
        }
        for (int i = index; i > selectedIndex; i--) {
            items.add(items.remove(0));
        }
    }

    public void stopScrolling() {
        listPicker.stopScrolling();
    }

    private void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The dialog is dismissed before the listener is notified. The reported index is a
                // position in the list as rotated, not in the order the caller first passed.
                dismiss();
                if (null != listener) {
                    listener.onItemSelected(selectedIndex);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }
}
