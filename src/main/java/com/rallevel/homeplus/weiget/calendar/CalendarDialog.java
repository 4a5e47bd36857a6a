/*
 * Shows a full-screen calendar for picking a check-in and check-out date, either as plain dates or
 * together with the per-night hotel stock. Callers get an instance from create and then call
 * showDatePicker or showStockPicker, which store the arguments, show the dialog and run initView.
 * initView builds the day list through buildDays, hands that same list to a CalendarAdapter and
 * wires the clicks. Day clicks go to onDayClicked, which moves the selection held in checkInDay
 * and checkOutDay and lets CalendarBuilder restyle the list. The confirm button checks the
 * selection and, in stock mode, the stock of each booked night before calling the listener and
 * dismissing.
 */
package com.rallevel.homeplus.weiget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.HotelStockEntity;
import com.rallevel.homeplus.ui.activity.gift.StandardHalfActivity;
import com.rallevel.homeplus.weiget.calendar.helper.CalendarBuilder;
import com.rallevel.homeplus.weiget.calendar.model.CalendarItem;
import com.rallevel.homeplus.weiget.calendar.model.DayItem;
import com.rallevel.homeplus.weiget.calendar.model.TitleItem;
import com.rallevel.homeplus.weiget.peroidselect.view.SpaceItemDecoration;
import com.rallevel.homepluslib.widget.TitleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDialog extends Dialog {

    private Context context;

    private CalendarAdapter adapter;
    /**
     * Set only by showStockPicker. Its desc becomes the title text, and its count is the stock
     * each booked night needs.
     */
    private StandardHalfActivity.Key stockKey;
    /**
     * Non-null only in stock mode, where it adds top padding to the window and supplies the stock
     * attached to matching days.
     */
    private List<HotelStockEntity> stockEntities;
    private OnDateSelectListener dateListener;
    private OnStockSelectListener stockListener;
    private Calendar startDate;
    private Calendar endDate;
    RecyclerView recyclerView;
    TitleView titleView;
    TextView confirmButton;
    private CalendarBuilder calendarBuilder;
    private GridLayoutManager layoutManager;
    /**
     * Shared by reference with the adapter and the span lookup, so positions agree in all three;
     * it is filled by buildDays and extended on scroll.
     */
    private List<CalendarItem> dayItems = new ArrayList<>();
    /**
     * A year of 0 marks this day as unset; onDayClicked and the confirm button both test for that.
     */
    private DayItem checkInDay;
    private DayItem checkOutDay;
    /**
     * Upper bound on loadedMonths; the scroll listener appends a month only while loadedMonths is
     * below it.
     */
    private int maxMonths = 6;
    private int loadedMonths = 0;

    public interface OnDateSelectListener {
        void onDateSelected(Calendar startDate, Calendar endDate);
    }

    public interface OnStockSelectListener {
        void onStockSelected(Calendar startDate, Calendar endDate, List<HotelStockEntity> stocks);
    }

    /**
     * Both constructors are private, so instances come only from create.
     */
    private CalendarDialog(Context context) {
        this(context, R.style.lib_CommonDialog);
    }

    private CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    /**
     * Reads startDate, endDate and the stock fields, so it must run only after a show method has
     * stored them; a null startDate or endDate fails inside buildDays.
     */
    private void initView() {
        // Stock mode pushes the content down by calendar_title_height through decor-view padding;
        // date mode uses no padding.
        int titleHeight = 0;
        if (this.stockEntities != null) {
            titleHeight = context.getResources()
                    .getDimensionPixelOffset(R.dimen.calendar_title_height);
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView()
                    .setPadding(0, titleHeight, 0, 0);
            //设置窗口的大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);

            dialogWindow.setWindowAnimations(R.style.lib_dialog_anim);
        }
        setContentView(R.layout.dialog_calendar);
        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new GridLayoutManager(context, 7);
        // Titles span all 7 columns so each month starts on a new row, while each day takes one
        // column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CalendarItem item = dayItems.get(position);
                if (item instanceof TitleItem) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration(context));
        recyclerView.setLayoutManager(layoutManager);

        // The builder must exist before buildDays runs, and buildDays must fill dayItems before
        // the adapter is attached so the first layout sees every built month.
        calendarBuilder = new CalendarBuilder();
        buildDays();
        adapter = new CalendarAdapter(context, dayItems);
        recyclerView.setAdapter(adapter);
        adapter.setDayClickListener(new CalendarAdapter.OnDayClickListener() {
            @Override
            public void onDayClick(int position) {
                // The cast holds because the adapter attaches click listeners only to day cells.
                DayItem dayItem = (DayItem) dayItems.get(position);
                if (dayItem == null) {
                    return;
                }
                onDayClicked(dayItem);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadedMonths >= maxMonths) {
                    return;
                }

                // CalendarBuilder decides from the scroll state and the list size. The new month
                // is appended to the shared list in place, so the whole adapter is notified.
                if (calendarBuilder.shouldLoadMore(recyclerView, dayItems.size())) {
                    calendarBuilder.appendMonth(dayItems, loadedMonths);
                    loadedMonths++;
                    adapter.notifyDataSetChanged();
                }
            }
        });


        titleView = findViewById(R.id.title);
        confirmButton = findViewById(R.id.confirmBtn);
        // Without a stock key, the title keeps its layout defaults.
        if (this.stockKey != null) {
            titleView.setmCenterDesc(this.stockKey.desc);
            titleView.setmLeftDrawable(context.getResources()
                    .getDrawable(R.drawable.ic_calendar_close));
        }

        titleView.setOnLeftViewListener(new TitleView.TitleLeftListener() {
            @Override
            public void onLeftClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A year of 0 in either day means that side of the range is still open, so nothing
                // is reported and the dialog stays up.
                if (checkInDay.getYear() == 0 || checkOutDay.getYear() == 0) {
                    ToastUtils.showShort("请选择进店时间和离店时间");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The date listener runs first and is not affected by the stock checks below.
                if (dateListener != null) {
                    dateListener.onDateSelected(calendarBuilder.toCalendar(checkInDay),
                            calendarBuilder.toCalendar(checkOutDay));
                }
                if (stockListener != null) {
                    // Walks the whole list in list order, skipping blank cells, so the stock
                    // entities come out in the same order as their day cells.
                    List<HotelStockEntity> selectedEntities = new ArrayList<HotelStockEntity>();
                    for (CalendarItem item : dayItems) {
                        if (item instanceof DayItem) {
                            DayItem dayItem = (DayItem) item;
                            if (dayItem.getYear() == 0) {
                                continue;
                            }
                            // nights of the stay: check-in day and the days in between
                            if (dayItem.getStatus() == 1 || dayItem.getStatus() == 6) {
                                // The first booked night that fails aborts confirmation with a
                                // toast. A night fails if it has no stock at all, is a full house
                                // (count 0), or has fewer rooms than stockKey.count; for example,
                                // a key count of 2 rejects a night with count 1.
                                if (dayItem.getStock() == null) {
                                    ToastUtils.showShort("十分抱歉，库存不足!");
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                } else if (dayItem.getStock().count == 0) {
                                    ToastUtils.showShort("满房不能预订哦~");
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                } else if (dayItem.getStock().count < stockKey.count) {
                                    ToastUtils.showShort("十分抱歉，库存不足");
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                selectedEntities.add(dayItem.getStock());
                            }
                        }
                    }
                    stockListener.onStockSelected(calendarBuilder.toCalendar(checkInDay),
                            calendarBuilder.toCalendar(checkOutDay), selectedEntities);
                }
                // The dialog closes only after every check has passed and the listeners have run.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static CalendarDialog create(Context context) {
        return new CalendarDialog(context);
    }

    /**
     * show runs before initView, so the content view and the list are built on a dialog that is
     * already showing.
     */
    public void showDatePicker(Calendar startDate, Calendar endDate,
                               OnDateSelectListener listener) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.dateListener = listener;
        show();
        initView();
    }

    /**
     * Same flow as showDatePicker, plus the stock key and entities that switch initView and the
     * confirm button to stock mode.
     */
    public void showStockPicker(StandardHalfActivity.Key key, List<HotelStockEntity> stockEntities,
                                Calendar startDate, Calendar endDate,
                                OnStockSelectListener listener) {
        this.stockKey = key;
        this.stockEntities = stockEntities;
        this.startDate = startDate;
        this.endDate = endDate;
        this.stockListener = listener;
        show();
        initView();
    }

    /**
     * Copies startDate and endDate into two DayItems whose month is the zero-based Calendar.MONTH
     * value, and registers them with the builder as the current selection.
     */
    private void buildDays() {
        checkInDay = new DayItem();
        checkInDay.setDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH));
        checkOutDay = new DayItem();
        checkOutDay.setDate(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH));
        calendarBuilder.setSelection(checkInDay, checkOutDay);
        //init 6 months
        for (int i = 0; i < 6; i++) {
            // Month 0 keeps today's day of month, and later months start on day 1. For example, on
            // the 20th, i=0 builds from the 20th of this month and i=1 from the 1st of next month.
            Calendar current = Calendar.getInstance();
            current.add(Calendar.MONTH, i);
            if (i != 0) {
                current.set(Calendar.DAY_OF_MONTH, 1);
            }
            this.dayItems.addAll(calendarBuilder.buildMonth(current));
            loadedMonths++;
        }
        // position tracks each entry's index so that blank days (year 0) can be filled by the
        // builder at their place; real days get their status from the selection.
        int position = 0;
        for (CalendarItem item : dayItems) {
            if (item instanceof DayItem) {
                DayItem dayItem = (DayItem) item;
                if (dayItem.getYear() == 0) {
                    calendarBuilder.fillBlankDay(dayItems, dayItem, position);
                } else {
                    calendarBuilder.updateDayState(dayItem, checkInDay, checkOutDay);
                }
            }
            position++;
        }

        // Each day takes the first entity whose checkInDate has the same year, zero-based month
        // and day. Days with no match keep a null stock, which the adapter shows as no price. The
        // work grows as days times entities.
        if (stockEntities != null) {
            for (CalendarItem item : dayItems) {
                if (item instanceof DayItem) {
                    for (HotelStockEntity entity : stockEntities) {
                        DayItem dayItem = (DayItem) item;
                        Calendar date = Calendar.getInstance();
                        date.setTime(entity.checkInDate);
                        if (dayItem.getYear() == date.get(Calendar.YEAR)
                                && dayItem.getMonth() == date.get(Calendar.MONTH)
                                && dayItem.getDay() == date.get(Calendar.DAY_OF_MONTH)) {
                            dayItem.setStock(entity);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void onDayClicked(DayItem dayItem) {
        // Blank cells (year 0) and days with status 4 ignore clicks.
        if (dayItem.getYear() == 0) {
            return;
        } else if (dayItem.getStatus() == 4) {
            return;
        }
        // selectedDay is taken before the reset below, but it is only compared while a check-in is
        // still set.
        Calendar clickedDay = calendarBuilder.toCalendar(dayItem);
        Calendar selectedDay = calendarBuilder.toCalendar(checkInDay);
        // A click after a complete range starts over: both days are cleared, so the branch below
        // treats this click as a new check-in.
        if (checkInDay.getYear() != 0 && checkOutDay.getYear() != 0) {
            checkInDay.setDate(0, 0, 0);
            checkOutDay.setDate(0, 0, 0);
        }
        // A click counts as a check-out only when a check-in exists and the clicked day is later
        // than it. For example, with check-in on the 10th, a click on the 12th sets check-out and
        // hands the 10th to 12th to markRange, while a click on the 8th or on the 10th itself
        // restarts with that day as check-in.
        if (checkInDay.getYear() != 0 && clickedDay.getTimeInMillis()
                >= selectedDay.getTimeInMillis()
                && (checkInDay.getYear() != dayItem.getYear()
                || checkInDay.getMonth() != dayItem.getMonth()
                || checkInDay.getDay() != dayItem.getDay())) {
            if (checkOutDay.getYear() == 0) {
                checkOutDay.setDate(dayItem.getYear(), dayItem.getMonth(), dayItem.getDay());
                calendarBuilder.markRange(dayItems, checkInDay, checkOutDay);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any other click clears the old marks, styles the clicked day as a lone check-in
            // (status 3) and records it; check-out stays unset until a later day is clicked.
            calendarBuilder.clearSelection(dayItems);
            dayItem.setStatus(3);
            adapter.notifyDataSetChanged();
            checkInDay.setDate(dayItem.getYear(), dayItem.getMonth(), dayItem.getDay());
        }
    }
}
