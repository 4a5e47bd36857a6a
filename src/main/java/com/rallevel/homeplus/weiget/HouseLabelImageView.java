/*
 * Property image with an optional corner tag and a bottom caption, inflated from a layout into
 * this RelativeLayout. bindImageAndLabel and bindImageWithTag both load the image, or the
 * default_small placeholder when the path is empty. Both map tag codes 1, 2 and 3 to which of the
 * left and right tag views show and which corner image backs the tag layout, and any other code
 * hides the tag layout. They differ in their image-loading calls and in the three corner images
 * they use. setBottomText shows the caption only for non-empty text.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.image.ImageLoader2;

/**
 * 带角标标签的房源图片控件
 */
public class HouseLabelImageView extends RelativeLayout {

  /**
   * The constructor context, passed to every ImageLoader2 call.
   */
  private Context context;
  private ImageView imageView;
  private TextView leftTag;
  private TextView rightTag;
  private RelativeLayout tagLayout;
  private TextView bottomText;

  public HouseLabelImageView(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;
    View contentView = View.inflate(context, R.layout.layout_house_label_iamge_view, null);
    addView(contentView);
    imageView = findViewById(R.id.iv_house_image);
    leftTag = findViewById(R.id.tv_label_left_tag);
    rightTag = findViewById(R.id.tv_label_right_tag);
    tagLayout = findViewById(R.id.rl_tag_layout);
    bottomText = findViewById(R.id.tv_bottom_str);
  }

  public void bindImageAndLabel(String imagePath, String labelTag) {
    // A null or empty path falls back to the default_small resource, loaded through
    // loadRoundedObject.
    if (!TextUtils.isEmpty(imagePath)) {
      ImageLoader2.loadDefault(context, imagePath, imageView, R.mipmap.default_small);
    } else {
      ImageLoader2.loadRoundedObject(context, Integer.valueOf(R.mipmap.default_small), R.mipmap.default_small, imageView);
    }
    // TextUtils.equals accepts null, so a null labelTag reaches the last branch and hides the tag
    // layout.
    if (TextUtils.equals("1", labelTag)) {
      tagLayout.setVisibility(VISIBLE);
      leftTag.setVisibility(VISIBLE);
      // Each shown branch sets both tag views. The hide branch leaves them as they were, and they
      // are out of sight because their parent layout is gone.
      rightTag.setVisibility(GONE);
      tagLayout.setBackgroundResource(R.mipmap.image_label_corner_huan);
    } else if (TextUtils.equals("2", labelTag)) {
      tagLayout.setVisibility(VISIBLE);
      leftTag.setVisibility(GONE);
      rightTag.setVisibility(VISIBLE);
      tagLayout.setBackgroundResource(R.mipmap.image_label_corner_hao);
    } else if (TextUtils.equals("3", labelTag)) {
      tagLayout.setVisibility(VISIBLE);
      leftTag.setVisibility(VISIBLE);
      rightTag.setVisibility(VISIBLE);
      tagLayout.setBackgroundResource(R.mipmap.image_label_corner_reman);
    } else {
      tagLayout.setVisibility(GONE);
    }
  }

  public HouseLabelImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public HouseLabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public void bindImageWithTag(String imagePath, String labelTag) {
    if (!TextUtils.isEmpty(imagePath)) {
      ImageLoader2.loadDefault(context, imagePath, imageView);
    } else {
      ImageLoader2.loadResource(context, R.mipmap.default_small, imageView);
    }

    // labelTag must not be null here, because a switch on a null String throws
    // NullPointerException.
    switch (labelTag) {
      case "1":
        tagLayout.setVisibility(VISIBLE);
        leftTag.setVisibility(VISIBLE);
        rightTag.setVisibility(GONE);
        tagLayout.setBackgroundResource(R.mipmap.image_label_corner_today);
        break;
      case "2":
        tagLayout.setVisibility(VISIBLE);
        leftTag.setVisibility(GONE);
        rightTag.setVisibility(VISIBLE);
        tagLayout.setBackgroundResource(R.mipmap.image_label_corner_week);
        break;
      case "3":
        tagLayout.setVisibility(VISIBLE);
        leftTag.setVisibility(VISIBLE);
        rightTag.setVisibility(VISIBLE);
        tagLayout.setBackgroundResource(R.mipmap.image_label_corner_hot);
        break;
      default:
        tagLayout.setVisibility(GONE);
        break;
    }
  }

  public void setBottomText(String text) {
    // Null and empty text both hide the caption view instead of showing it blank.
    if (ObjectUtils.isNotEmpty(text)) {
      bottomText.setVisibility(VISIBLE);
      bottomText.setText(text);
    } else {
      bottomText.setVisibility(GONE);
    }
  }
}
