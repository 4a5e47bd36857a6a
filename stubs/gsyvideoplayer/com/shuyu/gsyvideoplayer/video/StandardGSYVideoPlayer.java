// Stand-in for GSYVideoPlayer (not served by any registry): only the members this app calls.
// A plain view: the layout from getLayoutId(), then a cover, title, back, start and full-screen
// buttons. No video is decoded here, so pressing start puts the player in the error state.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_ERROR = 7;

    protected boolean mIfCurrentIsFullscreen;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected View mStartButton;

    private FrameLayout thumbLayout;
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private String url;
    private String title;
    private GSYSampleCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mStartButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        fullscreenButton = new ImageView(context);
        if (getEnlargeImageRes() != 0) {
            fullscreenButton.setImageResource(getEnlargeImageRes());
        }
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentState = CURRENT_STATE_ERROR;
                updateStartImage();
            }
        });
        if (mIfCurrentIsFullscreen) {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFullscreenLayout();
                }
            });
        }
        updateStartImage();
    }

    public int getLayoutId() {
        // Returns 0 in this stub, so nothing is inflated unless a subclass overrides it;
        // GSYVideoPlayer's standard player returns its own bundled layout here.
        return 0;
    }

    public int getEnlargeImageRes() {
        // Returns 0 in this stub, so the full-screen button gets no image unless a subclass
        // supplies one; GSYVideoPlayer falls back to its own enlarge drawable.
        return 0;
    }

    /**
     * Empty in this stub, so the start button never changes look; GSYVideoPlayer sets the button's
     * image to match mCurrentState.
     */
    protected void updateStartImage() {
    }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /** Nothing is ever playing here, so there is nothing to pause. */
    public void onVideoPause() {
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Shows a full-screen copy of this player over the activity's content; null if that is not possible. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub; GSYVideoPlayer hides the action bar
        // and status bar as these flags ask when it goes full screen.
        if (!(context instanceof Activity)) {
            return null;
        }
        ViewGroup content = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        full.setUp(url, false, title);
        full.setVideoAllCallBack(callBack);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return full;
    }

    /** Removes this full-screen player and reports the quit to the callback. */
    public void clearFullscreenLayout() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title, this);
        }
    }
}
