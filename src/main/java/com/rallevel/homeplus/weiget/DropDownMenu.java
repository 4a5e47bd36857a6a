/*
 * Builds a vertical layout of a white tab bar, a one-pixel divider and a content frame below them.
 * setDropDownMenu fills the frame with the content view, then the dimmed mask, then the popup
 * container, so popups draw above the mask and the mask above the content. tabs and popups are
 * parallel lists indexed like the tab titles. currentTab is -1 while closed and otherwise names
 * the open entry. onTabClick and closeMenu keep the tab colour, popup visibility and mask in step
 * with it.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab headers above a content view. Tapping a tab opens its popup view over the content
 * (behind it a dimmed mask that closes the menu); tapping the open tab again closes it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int NORMAL_COLOR = 0xFF333333;
    private static final int SELECTED_COLOR = 0xFF31B8E4;

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final FrameLayout popupContainer;
    private final View mask;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    private int currentTab = -1;
    private OnMenuItemClickListener listener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        // Height 0 with weight 1 makes the content frame take the space left under the bar and
        // divider.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mask = new View(context);
        mask.setBackgroundColor(0x88000000);
        // The mask and popup container start hidden and are shown only by onTabClick.
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
    }

    /** Sets the tab titles, the popup view of each tab (same order) and the content under them. */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // resetMenu also detaches mask and popupContainer from the frame; without that, re-adding
        // them below would throw because a view cannot have two parents.
        resetMenu();
        if (contentView != null) {
            container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.addView(popupContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(NORMAL_COLOR);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            // A missing popup gives a null entry so indexes still match the tabs; e.g. three
            // titles with two popups leave the third tab opening only the mask.
            View popup = i < popupViews.size() ? popupViews.get(i) : null;
            popups.add(popup);
            if (popup != null) {
                popup.setVisibility(GONE);
                popupContainer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** Changes the title of the open tab. */
    public void setTabText(String text) {
        // Does nothing while the menu is closed, since currentTab is then -1.
        if (currentTab >= 0 && currentTab < tabs.size()) {
            tabs.get(currentTab).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTab >= 0 && currentTab < tabs.size()) {
            tabs.get(currentTab).setTextColor(NORMAL_COLOR);
        }
        currentTab = -1;
        // Hides every popup, so only the one shown by the next onTabClick is visible.
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            popupContainer.getChildAt(i).setVisibility(GONE);
        }
        popupContainer.setVisibility(GONE);
        mask.setVisibility(GONE);
    }

    /** Closes the menu and removes its tabs, popups and content, ready for setDropDownMenu. */
    public void resetMenu() {
        // closeMenu runs before the lists are cleared, while currentTab can still index tabs and
        // reset its colour.
        closeMenu();
        tabs.clear();
        popups.clear();
        tabBar.removeAllViews();
        popupContainer.removeAllViews();
        container.removeAllViews();
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    private void onTabClick(int index) {
        // Tapping the open tab closes the menu and reports a reselection instead of reopening it.
        if (index == currentTab) {
            closeMenu();
            if (listener != null) {
                listener.onTabReselected(index);
            }
            return;
        }
        // Closing first resets the previous tab's colour and hides its popup before the new tab is
        // shown.
        closeMenu();
        currentTab = index;
        tabs.get(index).setTextColor(SELECTED_COLOR);
        if (popups.get(index) != null) {
            popups.get(index).setVisibility(VISIBLE);
        }
        popupContainer.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnMenuItemClickListener {
        void onTabSelected(int index);

        void onTabReselected(int index);
    }
}
