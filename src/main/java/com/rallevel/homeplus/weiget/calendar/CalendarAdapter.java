/*
 * Binds a flat list of calendar entries to a RecyclerView as two kinds of rows: entries that are
 * DayItem become day cells, and every other entry becomes a month title. getItemViewType picks the
 * type from the entry's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder paints each day from its status code and optional stock. The adapter keeps the
 * caller's list reference, so whoever changes that list must call a notify method afterwards.
 * Day-cell clicks are passed on by adapter position, first to the day click listener and then to
 * the item select listener.
 */
package com.rallevel.homeplus.weiget.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.calendar.model.CalendarItem;
import com.rallevel.homeplus.weiget.calendar.model.DayItem;
import com.rallevel.homeplus.weiget.calendar.model.TitleItem;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the caller passed in, so positions reported to the listeners index straight
     * into the caller's list.
     */
    private List<CalendarItem> items;
    private Context context;
    /**
     * Called after dayClickListener on each day-cell click, and only when non-null.
     */
    private OnItemSelectListener itemSelectListener;
    private OnDayClickListener dayClickListener;

    public interface OnDayClickListener {
        void onDayClick(int position);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }


    /**
     * Neither argument is checked: a null list fails in getItemCount and a null context fails on
     * the first bind.
     */
    public CalendarAdapter(Context context, List<CalendarItem> items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    // 1003: day cell, 1005: month title
    @Override
    public int getItemViewType(int position) {
        CalendarItem item = items.get(position);
        if (item instanceof DayItem) {
            return 1003;
        }
        return 1005;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Resources res = context.getResources();
        if (holder instanceof DayViewHolder) {
            DayItem item = (DayItem) items.get(position);
            // A null entry returns before any text, colour or click listener is set.
            if (item == null) {
                return;
            }
            // A day number of 0 or less shows an empty label instead of the number.
            if (null == item || item.getDay() <= 0) {
                ((DayViewHolder) holder).countView.setText("");
            } else {
                ((DayViewHolder) holder).countView.setText(item.getDay() + "");
            }
            // Statuses 4, 0 and 5 choose the day number colour here; statuses 1, 2, 3 and 6 get
            // white text in the block further down, after the reset.
            if (item.getStatus() == 4) {
                ((DayViewHolder) holder).countView.setTextColor(res.getColor(R.color.text_unselected));
            } else if (item.getStatus() == 0) {
                ((DayViewHolder) holder).countView.setTextColor(res.getColor(R.color.calendar_day_text));
            } else if (item.getStatus() == 5) {
                ((DayViewHolder) holder).countView.setTextColor(res.getColor(R.color.calendar_day_text));
            }

            // Every decoration is reset to its default first, because the holder may be recycled
            // from a cell with another status and would otherwise keep that cell's background or
            // status label.
            DayViewHolder dayHolder = ((DayViewHolder) holder);
            dayHolder.priceView.setTextColor(res.getColor(R.color.calendar_day_text));
            dayHolder.countView.setBackgroundDrawable(null);
            dayHolder.container.setBackgroundDrawable(null);
            dayHolder.statusView.setVisibility(View.INVISIBLE);

            // With stock, a count of 0 shows the full-house text and any other count shows the
            // price after a yen sign; without stock the price line is invisible but still keeps
            // its space in the layout.
            if (item.getStock() != null) {
                if (item.getStock().count == 0) {
                    dayHolder.priceView.setText("满房");
                } else {
                    dayHolder.priceView.setText("¥" + item.getStock().price.toString());
                }
                dayHolder.priceView.setVisibility(View.VISIBLE);
            } else {
                dayHolder.priceView.setText("");
                dayHolder.priceView.setVisibility(View.INVISIBLE);
            }

            // Selected states override the defaults: 1 marks check-in and 2 check-out, each with a
            // visible label; 3 is a lone check-in with no label; and 6 is a day inside the range.
            // Each uses white text on its own background.
            if (item.getStatus() == 1) {
                dayHolder.countView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.priceView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.container.setBackgroundResource(R.drawable.bg_calendar_check_in);
                dayHolder.statusView.setText("入住");
                dayHolder.statusView.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == 2) {
                dayHolder.countView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.priceView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.container.setBackgroundResource(R.drawable.bg_calendar_check_out);
                dayHolder.statusView.setText("离店");
                dayHolder.statusView.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == 3) {
                dayHolder.countView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.priceView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.container.setBackgroundResource(R.drawable.bg_calendar_check_in_single);
            } else if (item.getStatus() == 6) {
                dayHolder.countView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.priceView.setTextColor(res.getColor(R.color.pure_white));
                dayHolder.container.setBackgroundResource(R.drawable.bg_calendar_in_range);
            }

            // A new listener is set on every bind and captures the position at bind time, so the
            // reported position is right only while the list has not changed since the last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (dayClickListener != null) {
                        dayClickListener.onDayClick(position);
                    }
                    if (itemSelectListener != null) {
                        itemSelectListener.onItemSelected(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            // A null entry or null title returns without touching the view.
            TitleItem item = (TitleItem) items.get(position);
            if (item == null || item.getTitle() == null) {
                return;
            }
            ((TitleViewHolder) holder).titleView.setText(item.getTitle());
        }
    }

    public void setDayClickListener(OnDayClickListener listener) {
        dayClickListener = listener;
    }

    /**
     * Any view type other than 1003 produces a title row, so a new item kind needs a branch here
     * as well as in getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1003) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_calendar_day, parent, false);
            view.setTag(1003);
            return new DayViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_calendar_title, parent, false);
            view.setTag(1005);
            return new TitleViewHolder(view);
        }
    }

    /**
     * Looks up the four day-cell views once per inflated view, so binding does no further lookups.
     */
    class DayViewHolder extends RecyclerView.ViewHolder {

        TextView countView;
        LinearLayout container;
        TextView statusView;
        TextView priceView;

        public DayViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.dayText);
            statusView = itemView.findViewById(R.id.statusText);
            priceView = itemView.findViewById(R.id.priceText);
            container = itemView.findViewById(R.id.container);
        }
    }

    /**
     * The title layout's root view must itself be a TextView, since the whole item view is cast to
     * one.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }
    }
}
