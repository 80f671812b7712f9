/*
 * Builds its own grid of TextViews in code and redraws every cell from two pieces of state:
 * currentPage, the first day of the page shown, and selectedDate. Paging always goes through
 * setCurrentDate, which turns the day into a page start and ignores a move to the same page.
 * Otherwise it calls render and then the month-changed listener. render walks a Calendar day by
 * day from the Monday on or before the page start and fills cellDays, so a tapped cell index maps
 * back to its day.
 */
package com.fenriren.android.boss.modules.statistics.widget.materialcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;

import java.util.Calendar;

/**
 * A Monday-first calendar: one week row (app:mcv_weekMode="true") or a six-row month grid.
 * Tapping a day selects it and tells the OnDateChangeListener; paging (a horizontal fling or
 * previousButton/nextButton) tells the month-changed listener the first day of the new page.
 */
public class MaterialCalendarView extends LinearLayout {
    /** Page back/forward when clicked; not shown, the screen has its own arrows. */
    public final View previousButton;
    public final View nextButton;

    private final boolean weekMode;
    private final TextView[] cells;
    /**
     * Day shown in each cell by index, or null for a blank cell; render fills it and onDayClick
     * reads it.
     */
    private final CalendarDay[] cellDays;
    private final GestureDetector gestureDetector;
    /**
     * Always a page start: a Monday in week mode, the 1st of a month otherwise.
     */
    private CalendarDay currentPage;
    private CalendarDay selectedDate;
    private OnDateChangeListener dateChangeListener;
    private OnDateSelectedListener pageChangeListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialCalendarView);
        weekMode = a.getBoolean(R.styleable.MaterialCalendarView_mcv_weekMode, false);
        a.recycle();

        int rows = weekMode ? 1 : 6;
        // 40dp per cell, converted to pixels with the screen density; for example, density 2.0
        // gives 80 px.
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        cells = new TextView[rows * 7];
        cellDays = new CalendarDay[rows * 7];
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                // index is final so each click lambda keeps its own cell; row r, column c maps to
                // r*7+c, with column 0 being Monday.
                final int index = r * 7 + c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(v -> onDayClick(index));
                row.addView(cell, new LayoutParams(0, cellHeight, 1));
                cells[index] = cell;
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
        }

        previousButton = new View(context);
        previousButton.setOnClickListener(v -> goToPage(-1));
        nextButton = new View(context);
        nextButton.setOnClickListener(v -> goToPage(1));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    goToPage(vx > 0 ? -1 : 1);
                    return true;
                }
                return false;
            }
        });

        // Starts on the page holding today with nothing selected, and renders at once so the cells
        // have text from the start.
        currentPage = pageStart(CalendarDay.from(Calendar.getInstance()));
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /** Selects only this day (null clears); the page stays where it is. */
    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        render();
    }

    /**
     * Deselecting clears the selection only when the day is the selected one; any other day is
     * ignored.
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            selectedDate = day;
        } else if (day != null && day.equals(selectedDate)) {
            selectedDate = null;
        }
        render();
    }

    /** Shows the page holding this day; a change of page tells the month-changed listener. */
    public void setCurrentDate(CalendarDay day) {
        if (day == null) {
            return;
        }
        CalendarDay page = pageStart(day);
        // Comparing page starts makes any day of the shown week or month a no-op, so the listener
        // fires only on a real page change.
        if (page.equals(currentPage)) {
            return;
        }
        currentPage = page;
        render();
        if (pageChangeListener != null) {
            pageChangeListener.onDateSelected(currentPage);
        }
    }

    public void setOnDateChangedListener(OnDateChangeListener listener) {
        dateChangeListener = listener;
    }

    public void setOnMonthChangedListener(OnDateSelectedListener listener) {
        pageChangeListener = listener;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, but its result does not consume the event, so cell
        // clicks still reach the children.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private void goToPage(int delta) {
        Calendar calendar = currentPage.getCalendar();
        // Adding to a page start keeps a page start: one week from a Monday, or one month from the
        // 1st.
        calendar.add(weekMode ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, delta);
        setCurrentDate(CalendarDay.from(calendar));
    }

    private void onDayClick(int index) {
        CalendarDay day = cellDays[index];
        if (day == null) {
            return;
        }
        setSelectedDate(day);
        if (dateChangeListener != null) {
            dateChangeListener.onDateChange(day);
        }
    }

    /** The Monday of the day's week, or the 1st of its month. */
    private CalendarDay pageStart(CalendarDay day) {
        Calendar calendar = day.getCalendar();
        if (weekMode) {
            // Example: a Thursday has index 3, so stepping back 3 days lands on Monday.
            calendar.add(Calendar.DATE, -mondayIndex(calendar));
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return CalendarDay.from(calendar);
    }

    /** 0 for Monday .. 6 for Sunday. */
    private static int mondayIndex(Calendar calendar) {
        // Calendar numbers Sunday 1 to Saturday 7, so Monday gives (2+5)%7 = 0 and Sunday gives
        // (1+5)%7 = 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private void render() {
        Calendar calendar = currentPage.getCalendar();
        int month = calendar.get(Calendar.MONTH);
        // Example: a month whose 1st is a Wednesday gives first 2, so the walk starts on the
        // Monday two days earlier and cells 0 and 1 stay blank.
        int first = weekMode ? 0 : mondayIndex(calendar);
        calendar.add(Calendar.DATE, -first);
        CalendarDay today = CalendarDay.from(Calendar.getInstance());
        // The month grid always draws 42 cells, enough for a 31-day month that starts on a Sunday
        // and spans six rows.
        for (int i = 0; i < cells.length; i++) {
            CalendarDay day = CalendarDay.from(calendar);
            // The month grid leaves the other months' days blank.
            cellDays[i] = weekMode || day.month == month ? day : null;
            TextView cell = cells[i];
            cell.setText(cellDays[i] == null ? "" : String.valueOf(day.day));
            boolean selected = cellDays[i] != null && day.equals(selectedDate);
            cell.setBackgroundResource(selected ? R.drawable.mcv_selected_bg : 0);
            cell.setTextColor(getResources().getColor(selected ? R.color.mcv_selected_text
                    : day.equals(today) ? R.color.mcv_today_text : R.color.mcv_day_text));
            calendar.add(Calendar.DATE, 1);
        }
    }
}
