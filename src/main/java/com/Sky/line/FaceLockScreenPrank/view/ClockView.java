/*
 * Frame layout that groups five clock text views and updates them together. inflate builds one
 * from a given layout resource. onFinishInflate then binds the children by id, and refresh
 * rewrites the hour, minute, date, AM/PM and weekday from the current time.
 */
package com.Sky.line.FaceLockScreenPrank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.Sky.line.FaceLockScreenPrank.R;

public class ClockView extends FrameLayout {

    public ClockTextView amView;

    public ClockTextView dateView;

    public ClockTextView dayView;

    public ClockTextView hourView;

    public ClockTextView minuteView;

    public static ClockView inflate(Context context, int clockLayoutResId) {
        return (ClockView) LayoutInflater.from(context).inflate(clockLayoutResId, null);
    }

    public void refresh() {
        // Refresh is skipped while hourView is null, for example when the inflated layout has no
        // timeh_view child.
        if (hourView != null) {
            hourView.showHour();
            minuteView.showMinute();
            dateView.showDate();
            amView.showAmPm();
            dayView.showDayOfWeek();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        hourView = findViewById(R.id.timeh_view);
        minuteView = findViewById(R.id.timem_view);
        dateView = findViewById(R.id.date_view);
        amView = findViewById(R.id.am_view);
        dayView = findViewById(R.id.day_view);
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
