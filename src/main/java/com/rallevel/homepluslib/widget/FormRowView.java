/*
 * Builds a labelled form row whose right side is either a read-only text or an editable field,
 * chosen once from XML attributes. Both constructors read the attributes into fields first and
 * then build the view. The constructors let the rightIsEdit flag decide which right-hand view is
 * shown and configured. getRightText, setRightText, setRightTextListener and disableInput check
 * the same flag, so each call acts only on the visible view. The holder caches the child views
 * after the row is inflated into this layout.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.homepluslib.R;

/**
 * function : 表单样式
 */

public class FormRowView extends RelativeLayout {

    private boolean leftTip;
    private boolean hasLine;
    private boolean rightImg;
    private boolean rightIsEdit;
    private String leftText;
    private String rightText;
    private String rightHintText;
    private int rightTextLength;//限制输入文本长度
    private int rightTextColor;
    private View rowView;
    private FormRowHolder holder;

    public FormRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lib_formrow);

        leftTip = ta.getBoolean(R.styleable.lib_formrow_lib_leftTip, false);
        // Defaults to true, so the bottom divider shows unless the attribute is set to false.
        hasLine = ta.getBoolean(R.styleable.lib_formrow_lib_hasline, true);
        rightImg = ta.getBoolean(R.styleable.lib_formrow_lib_rightImg, false);
        rightIsEdit = ta.getBoolean(R.styleable.lib_formrow_lib_rightIsEdit, false);
        leftText = ta.getString(R.styleable.lib_formrow_lib_leftText);
        rightText = ta.getString(R.styleable.lib_formrow_lib_rightText);
        rightHintText = ta.getString(R.styleable.lib_formrow_lib_rightHintText);
        // The colour is read as a raw integer, falling back to the library's black text colour
        // when the attribute is absent.
        rightTextColor = ta.getInteger(R.styleable.lib_formrow_lib_rightTextColor, ContextCompat.getColor(getContext(), R.color.lib_black_txt_color));
        // Zero, the default, means no length limit; for example 11 caps the editable field at 11
        // characters.
        rightTextLength = ta.getInteger(R.styleable.lib_formrow_lib_rightTextLength, 0);

        ta.recycle();

    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowView = inflater.inflate(R.layout.lib_form_row, null);
        addView(rowView, layoutParams);

        holder = new FormRowHolder(this);

        //分隔线
        if (!hasLine) {
            // INVISIBLE, not GONE, so the divider keeps its space and rows stay the same height.
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
        //左侧tip autoPointView
        if (leftTip) {
            holder.leftTipView.setVisibility(View.VISIBLE);
        } else {
            holder.leftTipView.setVisibility(View.GONE);
        }
        //左侧text
        if (!TextUtils.isEmpty(leftText)) {
            holder.leftTextView.setText(leftText);
        }
        //右侧textColor
        holder.rightTextView.setTextColor(rightTextColor);
        //右侧edit||text
        if (rightIsEdit) {
            // In edit mode the rightText attribute is never applied; only the hint and length
            // limit configure the field.
            holder.rightEditText.setVisibility(VISIBLE);
            holder.rightTextView.setVisibility(GONE);
            if (!TextUtils.isEmpty(rightHintText)) {
                holder.rightEditText.setHint(rightHintText);
            }
            if (rightTextLength != 0) {
                // Replaces any filters the layout set on the field with this single length filter.
                holder.rightEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rightTextLength)});
            }
        } else {
            holder.rightEditText.setVisibility(GONE);
            holder.rightTextView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(rightText)) {
                holder.rightTextView.setText(rightText);
            }
            if (!TextUtils.isEmpty(rightHintText)) {
                holder.rightTextView.setHint(rightHintText);
            }
            // The arrow is only added in text mode, so rightImg has no effect when the right side
            // is editable.
            if (rightImg) {
                Drawable drawable = getResources().getDrawable(R.drawable.lib_list_icon_next);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws using the drawable's own bounds, which is why they
                // were set just above.
                holder.rightTextView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    /**
     * 外部取值-右侧文字
     */
    public String getRightText() {
        // Reads from whichever right-hand view the mode shows and trims it, so "  abc " comes back
        // as "abc" and all-space input as "".
        return rightIsEdit ? holder.rightEditText.getText().toString().trim() : holder.rightTextView.getText().toString().trim();
    }

    /**
     * 外部setText-左侧文字
     */
    public void setLeftText(String leftText) {
        holder.leftTextView.setText(leftText);
    }

    /**
     * 外部setText-右侧文字
     */
    public void setRightText(String rightText) {
        // Routes to the view matching the mode, so text set here is the text getRightText later
        // returns, trimmed.
        if (!rightIsEdit) {
            holder.rightTextView.setText(rightText);
        } else {
            holder.rightEditText.setText(rightText);
        }
    }

    /**
     * 右侧文字输入监听器
     */
    public void setRightTextListener(TextWatcher tw) {
        // In text mode the watcher is silently not registered. Calling this twice adds two
        // watchers, because addTextChangedListener accumulates.
        if (rightIsEdit) {
            holder.rightEditText.addTextChangedListener(tw);
        }
    }

    public FormRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView();
    }

    /**
     * 不可编辑
     */
    public void disableInput() {
        // TYPE_NULL stops keyboard input to the field, and the grey colour marks it as not
        // editable. The call does nothing in text mode.
        if (rightIsEdit) {
            holder.rightEditText.setInputType(InputType.TYPE_NULL);
            holder.rightEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.lib_grey_txt_color));
        }
    }

    /**
     * Caches the row's child views once. The tip, left label and right text view are disabled,
     * while the edit field keeps its enabled state.
     */
    static class FormRowHolder {
        View leftTipView;
        TextView leftTextView;
        TextView rightTextView;
        EditText rightEditText;
        View bottomLine;

        public FormRowHolder(View view) {
            leftTipView = view.findViewById(R.id.lib_point_rl);
            leftTipView.setEnabled(false);
            leftTextView = view.findViewById(R.id.lib_left_text);
            leftTextView.setEnabled(false);
            rightTextView = view.findViewById(R.id.lib_right_text);
            rightTextView.setEnabled(false);
            rightEditText = view.findViewById(R.id.lib_right_et);
            bottomLine = view.findViewById(R.id.line_bottom);
        }
    }

}
