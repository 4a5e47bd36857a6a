/*
 * Keeps one of several full-size child views visible at a time: the page content, a loading
 * spinner, an empty state, an error state or a no-network state. The content and an optional
 * custom empty view come from the inflated children. Every other state view is built in code the
 * first time it is asked for and added on top. show hides every known state view except the
 * target. The retry buttons on the error and no-network views share one listener, while the empty
 * view's button calls its own.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallevel.homepluslib.R;

/**
 * Wraps a page and shows one state at a time: its content, loading, empty, error or no network.
 * The first child of the layout is the content; a second child, if present, is used as the empty
 * view instead of the built-in one.
 */
public class LoadingLayout extends FrameLayout {

    private View contentView;
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    /**
     * Set only when the built-in empty view is created; they stay null when the layout supplies
     * its own empty view.
     */
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptyDesc;
    private Button emptyButton;
    private Button errorRetry;
    private Button noNetworkRetry;
    private OnClickListener retryListener;
    private OnClickListener emptyRetryListener;
    /**
     * Read each time the error or no-network view is shown, so a change applies on the next show
     * call.
     */
    private boolean reloadEnabled = true;
    /**
     * Remembered so that an empty button built later starts with the chosen visibility.
     */
    private boolean emptyButtonVisible = true;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child becomes the content; a second one replaces the built-in empty
        // view and starts hidden.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        if (getChildCount() > 1) {
            emptyView = getChildAt(1);
            emptyView.setVisibility(GONE);
        }
    }

    public void showContent() {
        show(contentView);
    }

    public void showLoading() {
        if (loadingView == null) {
            LinearLayout box = column();
            box.addView(new ProgressBar(getContext()));
            TextView text = text(14, Color.GRAY);
            text.setText(R.string.lib_loading);
            box.addView(text);
            loadingView = box;
            // Added after the content, so in this FrameLayout it draws above it.
            addView(loadingView, matchParent());
        }
        show(loadingView);
    }

    public void showEmpty() {
        show(getEmptyView());
    }

    public void showError() {
        if (errorView == null) {
            errorRetry = button(R.string.lib_loading_retry);
            errorView = stateView(R.string.lib_loading_error_title, R.string.lib_loading_error_desc, errorRetry);
        }
        // Visibility is applied on every show, so setReloadEnabled takes effect even after the
        // view exists.
        errorRetry.setVisibility(reloadEnabled ? VISIBLE : GONE);
        show(errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkRetry = button(R.string.lib_loading_retry);
            noNetworkView = stateView(R.string.lib_loading_nonet_title, R.string.lib_loading_nonet_desc, noNetworkRetry);
        }
        noNetworkRetry.setVisibility(reloadEnabled ? VISIBLE : GONE);
        show(noNetworkView);
    }

    /** Sets the empty view's icon, title and description, then shows it. */
    public void showEmpty(int iconRes, String title, String desc) {
        setEmptyView(iconRes, title, desc);
        showEmpty();
    }

    /** As above, with the text of the empty view's button, which is then shown. */
    public void showEmpty(int iconRes, String title, String desc, String buttonText) {
        setEmptyView(iconRes, title, desc);
        // Makes sure the built-in empty view and its button exist before the text is set. With a
        // custom empty view, emptyButton stays null and the button text is left alone.
        getEmptyView();
        if (emptyButton != null) {
            emptyButton.setText(buttonText);
            setEmptyButtonVisible(true);
        }
        showEmpty();
    }

    public void setEmptyView(int iconRes, String title, String desc) {
        getEmptyView();
        // A custom empty view has no built-in title, icon or description, so there is nothing to
        // fill in.
        if (emptyTitle == null) {
            return;
        }
        emptyIcon.setImageResource(iconRes);
        // An icon resource of 0 hides the icon; an empty title or description hides its line.
        emptyIcon.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        emptyTitle.setText(title);
        emptyTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        emptyDesc.setText(desc);
        emptyDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    public void setEmptyButtonVisible(boolean visible) {
        emptyButtonVisible = visible;
        if (emptyButton != null) {
            emptyButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Shows or hides the retry buttons of the error and no-network views. */
    public void setReloadEnabled(boolean enabled) {
        reloadEnabled = enabled;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void setOnEmptyRetryClickListener(OnClickListener listener) {
        emptyRetryListener = listener;
    }

    public View getEmptyView() {
        if (emptyView == null) {
            emptyButton = button(R.string.lib_loading_retry);
            emptyButton.setVisibility(emptyButtonVisible ? VISIBLE : GONE);
            emptyView = stateView(R.string.lib_loading_empty_title, R.string.lib_loading_empty_desc, emptyButton);
        }
        return emptyView;
    }

    /** The built-in empty view's title; null when the layout supplies its own empty view. */
    public TextView getEmptyTitle() {
        getEmptyView();
        return emptyTitle;
    }

    private void show(View target) {
        // Null entries are states never created. A null target, such as content when there was no
        // child, hides every view.
        View[] all = {contentView, loadingView, emptyView, errorView, noNetworkView};
        for (View view : all) {
            if (view != null) {
                view.setVisibility(view == target ? VISIBLE : GONE);
            }
        }
    }

    private View stateView(int titleRes, int descRes, Button action) {
        LinearLayout box = column();
        ImageView icon = new ImageView(getContext());
        icon.setVisibility(GONE);
        TextView title = text(16, Color.DKGRAY);
        title.setText(titleRes);
        TextView desc = text(13, Color.GRAY);
        desc.setText(descRes);
        box.addView(icon);
        box.addView(title);
        box.addView(desc);
        box.addView(action);
        // Matching emptyButton marks this as the empty view, whose parts are kept for
        // setEmptyView. This depends on getEmptyView assigning emptyButton before it calls here.
        if (action == emptyButton) {
            emptyIcon = icon;
            emptyTitle = title;
            emptyDesc = desc;
        }
        // Starts hidden so that adding it does not cover the current state before show runs.
        box.setVisibility(GONE);
        addView(box, matchParent());
        return box;
    }

    private Button button(int textRes) {
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so listeners set after the views exist
                // still apply.
                OnClickListener listener = v == emptyButton ? emptyRetryListener : retryListener;
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }

    private LinearLayout column() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Clickable boxes take touches, so the content underneath cannot be tapped while a state
        // view is shown.
        box.setClickable(true);
        return box;
    }

    private TextView text(int sp, int color) {
        TextView text = new TextView(getContext());
        text.setTextSize(sp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private static LayoutParams matchParent() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
