package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cascading picker (e.g. province, city, county). A row of tabs shows the level being picked and
 * the choices made so far; below, a list shows the items of the current level, which the
 * LinkageAdapter loads. Picking an item loads the next level; picking on the last level, or a next
 * level that comes back empty, ends the selection.
 */
public class LinkageView extends LinearLayout {

    /** LinkageCallback codes: the level loaded, the level is empty; any other code is a failure. */
    private static final int RESULT_OK = -1;
    private static final int RESULT_EMPTY = 3;

    private final LinearLayout tabBar;
    private final TextView messageView;
    private final LinkageRecyclerAdapter listAdapter = new LinkageRecyclerAdapter(this);
    private LinkageAdapter adapter;
    private LinkageAdapter.LinkageItem[] selects;
    private int level;
    private int loadId;

    public LinkageView(Context context) {
        this(context, null);
    }

    public LinkageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 40, 0, 40);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLevel(level);
            }
        });
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(listAdapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setAdapter(LinkageAdapter adapter) {
        this.adapter = adapter;
        selects = new LinkageAdapter.LinkageItem[adapter.getTitles().length];
        showLevel(0);
    }

    private void showLevel(final int level) {
        this.level = level;
        updateTabs();
        listAdapter.setItems(new ArrayList<LinkageAdapter.LinkageItem>());
        messageView.setText("加载中…");
        messageView.setEnabled(false);
        messageView.setVisibility(VISIBLE);
        final int id = ++loadId;
        adapter.loadLevel(Arrays.copyOf(selects, selects.length), level, new LinkageAdapter.LinkageCallback() {
            @Override
            public void onResult(int code, List<? extends LinkageAdapter.LinkageItem> items) {
                if (id != loadId) {
                    return;
                }
                if (code == RESULT_OK && items != null && !items.isEmpty()) {
                    messageView.setVisibility(GONE);
                    listAdapter.setItems(new ArrayList<LinkageAdapter.LinkageItem>(items));
                } else if (code == RESULT_OK || code == RESULT_EMPTY) {
                    if (level == 0) {
                        messageView.setText("暂无数据");
                    } else {
                        adapter.onSelectionChanged(selects);
                        showLevel(level - 1);
                    }
                } else {
                    messageView.setText("加载失败，点击重试");
                    messageView.setEnabled(true);
                }
            }
        });
    }

    private void onItemPicked(LinkageAdapter.LinkageItem item) {
        selects[level] = item;
        for (int i = level + 1; i < selects.length; i++) {
            selects[i] = null;
        }
        if (level == selects.length - 1) {
            updateTabs();
            adapter.onSelected(selects);
        } else {
            showLevel(level + 1);
        }
    }

    private void updateTabs() {
        tabBar.removeAllViews();
        String[] titles = adapter.getTitles();
        int[] layoutIds = adapter.getLayoutIds();
        int[] viewIds = adapter.getViewIds();
        for (int i = 0; i <= level && i < titles.length; i++) {
            TextView text = null;
            View tab = null;
            if (layoutIds != null && i < layoutIds.length && layoutIds[i] != 0) {
                tab = LayoutInflater.from(getContext()).inflate(layoutIds[i], tabBar, false);
                View found = viewIds != null && i < viewIds.length && viewIds[i] != 0 ? tab.findViewById(viewIds[i]) : tab;
                text = found instanceof TextView ? (TextView) found : null;
            }
            if (text == null) {
                text = new TextView(getContext());
                text.setPadding(30, 30, 30, 30);
                tab = text;
            }
            text.setText(selects[i] != null && i != level ? selects[i].getText() : titles[i]);
            text.setTextColor(i == level ? 0xFF31B8E4 : 0xFF333333);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != level) {
                        showLevel(index);
                    }
                }
            });
            tabBar.addView(tab);
        }
    }

    /** Supplies the levels of a LinkageView and receives the selection. */
    public abstract static class LinkageAdapter {

        /** Titles of the levels; their count is the number of levels. */
        public abstract String[] getTitles();

        /** Per level, the layout of its tab (0 for a plain text tab). */
        public abstract int[] getLayoutIds();

        /** Per level, the id of the TextView in its tab layout (0: the layout itself). */
        public abstract int[] getViewIds();

        /** Loads the items of a level, given the items picked on the levels above it. */
        public abstract void loadLevel(LinkageItem[] selects, int level, LinkageCallback callback);

        /** Called when an item has been picked on every level. */
        public abstract void onSelected(LinkageItem[] selects);

        /** Called when the selection ends early because the next level has no items. */
        public void onSelectionChanged(LinkageItem[] selects) {
        }

        public abstract LinkageRecyclerAdapter.LinkageViewHolder createViewHolder(Context context, ViewGroup parent, int level);

        public interface LinkageItem {
            String getText();
        }

        /** Result of loadLevel: RESULT_OK with the items, RESULT_EMPTY, or another code for a failure. */
        public interface LinkageCallback {
            void onResult(int code, List<? extends LinkageItem> items);
        }
    }

    /** The list of the current level. */
    public static class LinkageRecyclerAdapter extends RecyclerView.Adapter<LinkageRecyclerAdapter.LinkageViewHolder> {

        private final LinkageView view;
        private List<LinkageAdapter.LinkageItem> items = new ArrayList<>();

        LinkageRecyclerAdapter(LinkageView view) {
            this.view = view;
        }

        void setItems(List<LinkageAdapter.LinkageItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public LinkageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return view.adapter.createViewHolder(parent.getContext(), parent, view.level);
        }

        @Override
        public void onBindViewHolder(LinkageViewHolder holder, int position) {
            final LinkageAdapter.LinkageItem item = items.get(position);
            holder.getTextView().setText(item.getText());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.onItemPicked(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return view.level;
        }

        public abstract static class LinkageViewHolder extends RecyclerView.ViewHolder {

            public LinkageViewHolder(View itemView) {
                super(itemView);
            }

            public abstract TextView getTextView();
        }
    }
}
