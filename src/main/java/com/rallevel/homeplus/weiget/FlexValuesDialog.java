/*
 * Single-choice dialog over a list of FlexValuesEntity. The constructor marks the first value as
 * checked, setUpDialog shows the list, and tapping a row moves the single check mark to it. Submit
 * finds the code of the checked value, passes it to ValueSubmitListener and locks the submit
 * button in a submitting state without dismissing. The caller then either dismisses or calls
 * resetSubmitButton to allow another try. The isChecked flags on the entities are the shared
 * selection state read by the adapter, the row click handler and submit.
 */
package com.rallevel.homeplus.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选提交弹窗
 */
@NBSInstrumented
public class FlexValuesDialog extends Dialog implements View.OnClickListener {
    /**
     * Created in setUpDialog, so onClick and resetSubmitButton assume setUpDialog has already run.
     */
    private ValuesAdapter adapter;
    private Context context;
    /**
     * The caller's own list object, whose entities' isChecked flags are rewritten here; it is an
     * empty list when null was passed in.
     */
    private List<FlexValuesEntity> values;
    private ValueSubmitListener submitListener;

    private FlexValuesDialog(@NonNull Context context, List<FlexValuesEntity> values) {
        this(context, R.style.SheetDialog, values);
    }

    public void setUpDialog() {
        show();
        setContentView(R.layout.view_flex_values);
        // Outside touches do not close it, but the back key does, since cancelable stays true.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (0.8 * ScreenUtils2.getScreenWidth((Activity) context));
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_anim_style_center);
        }

        RecyclerView list = findViewById(R.id.sheet_list);
        adapter = new ValuesAdapter(context, 0);

        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.replaceItems(values);

        findViewById(R.id.sheet_cancel).setOnClickListener(this);
        findViewById(R.id.sheet_submit).setOnClickListener(this);

        // Clears every flag, sets the tapped row's flag, then hands the same list back so the rows
        // redraw. E.g. with [A,B,C] and A checked, tapping position 2 leaves only C checked.
        adapter.setOnItemClickListener((view, holder, o, position) -> {
            List<FlexValuesEntity> entities = adapter.getItems();
            for (FlexValuesEntity entity : entities) {
                entity.isChecked = false;
            }
            entities.get(position).isChecked = true;
            adapter.replaceItems(entities);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {

            // Cancel only dismisses; the listener is not told.
            case R.id.sheet_cancel:
                dismiss();
                break;

            case R.id.sheet_submit:
                if (submitListener != null) {

                    // Starts from an empty string, so an empty list submits ""; otherwise the
                    // first checked entity's code is sent.
                    String checkedValue = "";
                    List<FlexValuesEntity> items = adapter.getItems();
                    for (FlexValuesEntity entity : items) {
                        if (entity.isChecked) {
                            checkedValue = entity.code;
                            break;
                        }
                    }
                    submitListener.onSubmit(checkedValue);

                    // The button stays disabled after onSubmit until resetSubmitButton re-enables
                    // it, which blocks a second submit. With no listener set, submit does nothing
                    // at all.
                    Button button = findViewById(R.id.sheet_submit);
                    button.setText("提交中。。。");
                    button.setEnabled(false);
                }
                break;

            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private FlexValuesDialog(@NonNull Context context, @StyleRes int themeResId, List<FlexValuesEntity> values) {
        super(context, themeResId);
        this.context = context;
        // Null becomes an empty list. Otherwise index 0 is checked and the rest are unchecked, so
        // a selection exists before any tap; e.g. three values give true, false, false.
        this.values = null == values ? new ArrayList<>() : values;
        if (this.values.size() > 0) {
            for (int i = 0; i < this.values.size(); i++) {
                this.values.get(i).isChecked = i == 0;
            }
        }
    }

    public static FlexValuesDialog create(Context context, List<FlexValuesEntity> values) {
        return new FlexValuesDialog(context, values);
    }

    private class ValuesAdapter extends BaseRecyclerAdapter<FlexValuesEntity> {
        ValuesAdapter(@NonNull Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, FlexValuesEntity entity, int itemIndex) {
            ImageView check = holder.getView(R.id.check_mark);
            TextView info = holder.getView(R.id.flex_name);

            // Each row shows a selected or unselected mark chosen by isChecked, next to the
            // entity's name.
            if (entity.isChecked) {
                check.setImageResource(R.mipmap.ic_mark_select);
            } else {
                check.setImageResource(R.mipmap.ic_mark_unselect);
            }

            info.setText(String.valueOf(entity.name));
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_values_sheet;
        }
    }

    /**
     * Re-enables submit with a retry label once the caller's onSubmit work ends. setUpDialog must
     * have set the layout first, or findViewById finds no button.
     */
    public void resetSubmitButton() {
        Button button = findViewById(R.id.sheet_submit);
        button.setText("重新提交");
        button.setEnabled(true);
    }

    /**
     * Returns this so that create(...).setOnSubmitListener(...).setUpDialog() can be chained; the
     * listener is read only when submit is clicked.
     */
    public FlexValuesDialog setOnSubmitListener(ValueSubmitListener listener) {
        this.submitListener = listener;
        return this;
    }

    public interface ValueSubmitListener {
        void onSubmit(String values);
    }
}
