// Stand-in for MagicIndicator (not served by any registry): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean attached;
    private HorizontalScrollView scrollView;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<View> titleViews = new ArrayList<>();
    private boolean[] deselected = new boolean[0];
    private IPagerIndicator indicator;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * The flag is dropped in this stub; MagicIndicator's CommonNavigator keeps it and, when set,
     * also sends enter and leave events to titles skipped over in one scroll.
     */
    public void setSkimOver(boolean skimOver) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        removeAllViews();
        titles.clear();
        titleViews.clear();
        indicator = null;
        scrollView = null;
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                View view = (View) title;
                titleViews.add(view);
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView(view, lp);
            }
        }
        content.addView(titleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (adapter != null) {
            indicator = adapter.getIndicator(context);
        }
        if (indicator != null) {
            indicator.setTitleViews(titleViews);
            if (indicator instanceof View) {
                content.addView((View) indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        if (adjustMode) {
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        deselected = new boolean[count];
        if (count > 0) {
            onPageSelected(Math.min(selectedIndex, count - 1));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        // leftToRight is always true in this stub; MagicIndicator's navigator works out the scroll
        // direction and passes it on.
        if (positionOffset > 0 && position >= 0 && position + 1 < count) {
            titles.get(position).onLeave(position, count, positionOffset, true);
            titles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        int count = titles.size();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        if (position < 0 || position >= count) {
            return;
        }
        titles.get(position).onSelected(position, count);
        deselected[position] = false;
        for (int i = 0; i < count; i++) {
            if (i != position && !deselected[i]) {
                titles.get(i).onDeselected(i, count);
                deselected[i] = true;
            }
        }
        if (scrollView != null && position < titleViews.size()) {
            final View selected = titleViews.get(position);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(selected.getLeft() - (scrollView.getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        int count = titles.size();
        if (state == ViewPager.SCROLL_STATE_IDLE && selectedIndex >= 0 && selectedIndex < count) {
            for (int i = Math.max(0, selectedIndex - 1); i <= Math.min(count - 1, selectedIndex + 1); i++) {
                if (i == selectedIndex) {
                    titles.get(i).onEnter(i, count, 1f, false);
                } else {
                    titles.get(i).onLeave(i, count, 1f, false);
                }
            }
        }
    }
}
