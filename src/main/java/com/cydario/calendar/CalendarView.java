/*
 * Shows one month at a time: month holds the shown month, and refresh rebuilds the day grid from
 * the adapter's cell layout, starting each week on Sunday. The arrow buttons, a horizontal fling
 * and a long enough horizontal drag all go through changeMonth, which moves month, retitles,
 * refreshes and then tells the listener. dispatchTouchEvent sees each touch before any cell does,
 * so the drag and fling work over clickable cells. Interception takes the gesture from a cell once
 * it moves sideways.
 */
package com.cydario.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydario.calendar.adapter.VagueAdapter;
import com.cydario.calendar.entity.Date;
import com.cydario.calendar.listener.OnDateClickedListener;
import com.cydario.calendar.listener.OnMonthChangedListener;
import com.cydario.calendar.util.DateUtil;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar: a title bar with last/next month buttons, the week day names and one cell per
 * day, inflated from the adapter's layout. The day number goes into the cell's tv_day_of_month.
 */
public class CalendarView extends LinearLayout {
    private final TextView lastMonthButton;
    private final TextView titleTextView;
    private final TextView nextMonthButton;
    private final LinearLayout weekLayout;
    private final LinearLayout dayLayout;
    private final GestureDetector gestureDetector;
    private final int touchSlop;

    private VagueAdapter<?> vagueAdapter;
    /**
     * The first day of the shown month, with Calendar's 0-based month; setVagueAdapter and
     * changeMonth both store day 1.
     */
    private Date month = DateUtil.currentMonth();
    private OnDateClickedListener onDateClickedListener;
    private OnMonthChangedListener onMonthChangedListener;
    private boolean canDrag;
    private boolean canFling;
    private boolean scaleEnable;
    private boolean showOverflowDate = true;
    private SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    /**
     * Also sets the language of the week day names.
     */
    private Locale locale = Locale.getDefault();
    private float downX;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout titleLayout = new LinearLayout(context);
        lastMonthButton = newCell("<");
        titleTextView = newCell("");
        nextMonthButton = newCell(">");
        // Weights of 1:5:1 give the title five sevenths of the width.
        titleLayout.addView(lastMonthButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleLayout.addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        titleLayout.addView(nextMonthButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleLayout);
        weekLayout = new LinearLayout(context);
        addView(weekLayout);
        dayLayout = new LinearLayout(context);
        dayLayout.setOrientation(VERTICAL);
        addView(dayLayout);

        lastMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        nextMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (canFling && Math.abs(velocityX) > Math.abs(velocityY)) {
                    // A leftward fling has a negative velocityX and moves to the next month.
                    changeMonth(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
        showWeekNames();
    }

    public void setVagueAdapter(VagueAdapter<?> vagueAdapter) {
        setVagueAdapter(vagueAdapter, DateUtil.currentMonth());
    }

    /**
     * Shows the month of the given date with the adapter's cells.
     */
    public void setVagueAdapter(VagueAdapter<?> vagueAdapter, Date date) {
        this.vagueAdapter = vagueAdapter;
        // This back link lets the adapter's notifyDataSetChanged call refresh.
        vagueAdapter.setCalendarView(this);
        // Normalised to the 1st, which refresh needs in order to find the weekday the month starts
        // on.
        month = new Date(date.getYear(), date.getMonth(), 1);
        showTitle(month);
        refresh();
    }

    public void setOnDateClickedListener(OnDateClickedListener listener) {
        onDateClickedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    /**
     * A horizontal drag of more than a third of the width moves to the next or last month.
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /**
     * A horizontal fling moves to the next or last month.
     */
    public void setCanFling(boolean canFling) {
        this.canFling = canFling;
    }

    /**
     * A tapped day shrinks briefly.
     */
    public void setScaleEnable(boolean scaleEnable) {
        this.scaleEnable = scaleEnable;
    }

    /**
     * Whether the days of the last and next month that fill the first and last week are shown.
     */
    public void setShowOverflowDate(boolean showOverflowDate) {
        this.showOverflowDate = showOverflowDate;
        refresh();
    }

    public void setTitleFormat(String pattern, Locale locale) {
        this.locale = locale;
        titleFormat = new SimpleDateFormat(pattern, locale);
        // The new locale renames the week days as well as the title.
        showWeekNames();
        showTitle(month);
    }

    public void showTitle(Date date) {
        titleTextView.setText(titleFormat.format(calendarOf(date).getTime()));
    }

    public void setLastMonthButtonVisibility(int visibility) {
        lastMonthButton.setVisibility(visibility);
    }

    public void setNextMonthButtonVisibility(int visibility) {
        nextMonthButton.setVisibility(visibility);
    }

    public boolean isShowing(int year, int month) {
        return this.month.getYear() == year && this.month.getMonth() == month;
    }

    /**
     * Rebuilds the day cells of the shown month, starting the week on Sunday.
     */
    public void refresh() {
        dayLayout.removeAllViews();
        // Nothing is shown until an adapter is set, but the grid is still cleared.
        if (vagueAdapter == null) {
            return;
        }
        Calendar calendar = calendarOf(month);
        // Counts the cells before the 1st in its week: a month starting on a Wednesday gives 4 - 1
        // = 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Rounds the filled cells up to whole weeks: 3 + 31 days gives (34 + 6) / 7 = 5 rows.
        int rows = (offset + DateUtil.getDayCountOfMonth(month) + 6) / 7;
        // Steps back to the Sunday that opens the first row; each cell then advances one day, and
        // Calendar carries the date across month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        Date today = DateUtil.today();
        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            for (int column = 0; column < 7; column++) {
                Date date = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Every refresh inflates new cells; none are reused.
                View cell = inflate(getContext(), vagueAdapter.getVagueLayoutId(), null);
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                // Comparing the month alone is enough, because the grid spans at most six weeks
                // and so never reaches the same month of another year.
                if (date.getMonth() == month.getMonth()) {
                    bindCell(cell, date, today);
                } else if (showOverflowDate) {
                    bindCell(cell, date, today);
                    cell.setAlpha(0.4f);
                } else {
                    // INVISIBLE, not GONE, keeps the weighted slot, so the other columns stay
                    // aligned.
                    cell.setVisibility(INVISIBLE);
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            dayLayout.addView(rowLayout);
        }
    }

    private void bindCell(View cell, final Date date, Date today) {
        // The day text view is optional in the adapter's layout.
        TextView dayTextView = (TextView) cell.findViewById(R.id.tv_day_of_month);
        if (dayTextView != null) {
            dayTextView.setText(String.valueOf(date.getDayOfMonth()));
        }
        if (date.equals(today)) {
            vagueAdapter.flagToday(cell);
        } else {
            vagueAdapter.flagNotToday(cell, date);
        }
        // Called after the today flags, so the subclass's styling is applied last.
        vagueAdapter.onBindVague(cell, date.getYear(), date.getMonth(), date.getDayOfMonth());
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (scaleEnable) {
                    // The cell shrinks to 85% over 80 ms, then grows back over another 80 ms.
                    v.animate().scaleX(0.85f).scaleY(0.85f).setDuration(80).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            v.animate().scaleX(1f).scaleY(1f).setDuration(80);
                        }
                    });
                }
                if (onDateClickedListener != null) {
                    // The month passed on is 0-based, as Calendar returns it.
                    onDateClickedListener.onDateClicked(v, date.getYear(), date.getMonth(), date.getDayOfMonth());
                }
            }
        });
    }

    private void changeMonth(int step) {
        Calendar calendar = calendarOf(month);
        // Calendar rolls the year, e.g. January (0) minus one gives December (11) of the year
        // before.
        calendar.add(Calendar.MONTH, step);
        month = new Date(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        showTitle(month);
        refresh();
        if (onMonthChangedListener != null) {
            // The listener runs after the new month is already drawn.
            onMonthChangedListener.onMonthChanged(month);
        }
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so only the given date is set.
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
        return calendar;
    }

    private void showWeekNames() {
        weekLayout.removeAllViews();
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        // The names array is indexed by Calendar's SUNDAY to SATURDAY constants, 1 to 7, and slot
        // 0 holds no day; hence these loop bounds.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            weekLayout.addView(newCell(names[day]), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView newCell(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // 8 dp of vertical padding, converted with the screen density.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        return textView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canDrag || canFling) {
            // The detector also sees every event, and it returns true only when onFling changed
            // the month.
            boolean flung = gestureDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (canDrag) {
                        // The grid follows the finger sideways while it drags.
                        dayLayout.setTranslationX(ev.getX() - downX);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The grid snaps back at once in every case. A drag changes the month only if
                    // no fling already did, and only past a third of the width, e.g. 360 px on a
                    // 1080 px view; a drag to the left goes to the next month.
                    float moved = dayLayout.getTranslationX();
                    dayLayout.setTranslationX(0);
                    if (!flung && canDrag && Math.abs(moved) > getWidth() / 3f) {
                        changeMonth(moved < 0 ? 1 : -1);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once the finger has moved sideways beyond the slop, the calendar takes the gesture from
        // the cell; the cell gets ACTION_CANCEL and so reports no click.
        return (canDrag || canFling) && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down when no cell does keeps the rest of the gesture coming, which the drag
        // and the fling both need.
        return canDrag || canFling || super.onTouchEvent(event);
    }
}
