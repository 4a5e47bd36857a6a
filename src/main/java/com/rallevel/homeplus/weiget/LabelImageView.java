/*
 * An image with an optional status tag over it, inflated from a layout and given a fixed
 * width-to-height ratio. setLabel loads the label as an image source, falling back to a default
 * mipmap when it is null or empty, and shows a tag for status 1 or 2. Any other status leaves the
 * tag's visibility and text as they were, so a reused view keeps its previous tag.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ScreenUtils2;

public class LabelImageView extends RelativeLayout {
    private Context context;
    private ImageView imageView;
    private TextView statusView;

    public LabelImageView(Context context) {
        super(context);
        initView(context);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_tag_image, null);
        // Applies the 0.62666667 ratio to the inflated view before it is added to this layout.
        ScreenUtils2.setViewRatio(context, view, 0.62666667f);

        addView(view);

        // The layout was inflated without a parent, so these lookups only find its children after
        // addView has attached it here.
        imageView = findViewById(R.id.image_thumb);
        statusView = findViewById(R.id.text_tag);
    }

    public void setLabel(String label, int status) {
        if (!TextUtils.isEmpty(label)) {
            ImageLoader2.loadObjectDefault(context, label, imageView);
        } else {
            ImageLoader2.loadObjectDefault(context, R.mipmap.bg_label, imageView);
        }

        switch (status) {
            case 1:
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("报名中");
                statusView.setBackgroundResource(R.mipmap.group_status_top);
                break;
            case 2:
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("活动回顾");
                statusView.setBackgroundResource(R.mipmap.group_status_back);
                break;
        }
    }
}
