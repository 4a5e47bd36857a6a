/*
 * Builds a form row with a left label and two mutually exclusive options, configured from XML
 * attributes and then by callers. Both constructors read the attributes into fields first and only
 * then build the view, because initView applies those fields to the inflated row. Each option's
 * text and image share one click listener that routes to setRightSelectIndex. That method keeps
 * the firstSelected flag and the selected state of all four option views in step, and getSelect
 * reads the flag back as the chosen option's text.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.homepluslib.R;

import java.util.List;

/**
 * function : 表单一行样式+两边点击都change
 */

public class FormRowRadioView extends RelativeLayout {

    private boolean showLeftTip;
    private String leftText;
    private String firstText;
    private String secondText;
    private View rowView;
    private RadioRowHolder holder;

    public FormRowRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView();
    }

    /**
     * Copies the attributes into fields and recycles the TypedArray, so they must be read before
     * recycle and are not available to views until initView runs.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lib_form_radio_row);

        showLeftTip = ta.getBoolean(R.styleable.lib_form_radio_row_lib_radio_leftTip, false);
        leftText = ta.getString(R.styleable.lib_form_radio_row_lib_radio_leftText);
        firstText = ta.getString(R.styleable.lib_form_radio_row_lib_radio_firstText);
        secondText = ta.getString(R.styleable.lib_form_radio_row_lib_radio_secondText);

        ta.recycle();
    }

    /**
     * False until an option is picked, so getSelect returns the second option's text even before
     * the user has chosen anything.
     */
    private boolean firstSelected;

    /**
     * Returns the text currently shown by the chosen option, so a later setText changes what this
     * reports without changing the selection.
     */
    public String getSelect() {
        return firstSelected ? holder.firstTextView.getText().toString(): holder.secondTextView.getText().toString();
    }

    /**
     * Index 0 selects the first option and any other value, including negatives or 2, selects the
     * second. Both branches set all four views, so exactly one option ever shows as selected.
     */
    public void setRightSelectIndex(int select) {
        if (select == 0) {
            firstSelected = true;
            holder.firstTextView.setSelected(true);
            holder.firstImageView.setSelected(true);
            holder.secondTextView.setSelected(false);
            holder.secondImageView.setSelected(false);
        } else {
            firstSelected = false;
            holder.secondTextView.setSelected(true);
            holder.secondImageView.setSelected(true);
            holder.firstTextView.setSelected(false);
            holder.firstImageView.setSelected(false);
        }
    }

    /**
     * Needs at least two entries: list.get(1) throws on a shorter list. Entries after the second
     * are ignored.
     */
    public void setText(List<String> list) {
        holder.firstTextView.setText(list.get(0));
        holder.secondTextView.setText(list.get(1));
    }

    public FormRowRadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the row is sized by the parameters passed to addView: full
        // width and content height.
        rowView = inflater.inflate(R.layout.lib_form_radio_row, null);
        addView(rowView, layoutParams);

        // Created after addView because the holder looks views up from this layout, which only
        // finds them once the row has been added as a child.
        holder = new RadioRowHolder(this);

        //左侧tip autoPointView
        if (showLeftTip) {
            holder.leftTipView.setVisibility(View.VISIBLE);
        } else {
            holder.leftTipView.setVisibility(View.GONE);
        }
        //左侧text
        if (!TextUtils.isEmpty(leftText)) {
            holder.leftTextView.setText(leftText);
        }
        //第一个选项
        if (!TextUtils.isEmpty(firstText)) {
            holder.firstTextView.setText(firstText);
        }
        //第二个选项
        if (!TextUtils.isEmpty(secondText)) {
            holder.secondTextView.setText(secondText);
        }

        //监听取值,第一个tv & img 公用
        View.OnClickListener firstClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRightSelectIndex(0);
            }
        };

        View.OnClickListener secondClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRightSelectIndex(1);
            }
        };

        holder.firstTextView.setOnClickListener(firstClickListener);
        holder.firstImageView.setOnClickListener(firstClickListener);

        holder.secondTextView.setOnClickListener(secondClickListener);
        holder.secondImageView.setOnClickListener(secondClickListener);

    }

    /**
     * Looks up the row's child views once so later calls avoid repeated findViewById. The tip and
     * label are disabled, while the four option views stay enabled for clicks.
     */
    static class RadioRowHolder {
        View leftTipView;
        TextView leftTextView;
        TextView firstTextView;
        ImageView firstImageView;
        TextView secondTextView;
        ImageView secondImageView;

        public RadioRowHolder(View view) {
            leftTipView = view.findViewById(R.id.lib_point_rl);
            leftTipView.setEnabled(false);
            leftTextView = view.findViewById(R.id.lib_left_text);
            leftTextView.setEnabled(false);
            firstTextView = view.findViewById(R.id.first_tv);
            firstImageView = view.findViewById(R.id.first_img);
            secondTextView = view.findViewById(R.id.second_tv);
            secondImageView = view.findViewById(R.id.second_img);
        }
    }

}
