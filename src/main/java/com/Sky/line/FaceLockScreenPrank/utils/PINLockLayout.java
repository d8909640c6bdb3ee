/*
 * A PIN pad built entirely in code. It has a dot row for progress, digit rows 1-9 and a last row
 * holding 0 and the clear key. Each tap appends the button's text to entry, redraws the dots and
 * notifies the listener. On the fourth digit it reads and empties entry, then either saves the PIN
 * (MODE_CREATE) or compares it with the PIN stored in AppPrefs (MODE_VERIFY). It reports
 * onUnlocked or onFailed. setListener must be called before the first tap.
 */
package com.Sky.line.FaceLockScreenPrank.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppPrefs;

/**
 * PIN pad: digit keys, a key that clears the entry and a row showing how many digits are in. The
 * fourth digit creates the PIN in MODE_CREATE and checks it against the stored one in MODE_VERIFY.
 */
public class PINLockLayout extends LinearLayout implements View.OnClickListener {
    public static final int PIN_LENGTH = 4;
    public static final String CLEAR_KEY = "Clear";

    public enum Mode {
        MODE_CREATE,
        MODE_VERIFY
    }

    public interface OnLockListener {
        void onUnlocked(Mode mode);

        void onKeyPressed(Mode mode);

        void onCleared();

        void onFailed(Mode mode);
    }

    /**
     * Checks the stored PIN unless setMode says otherwise.
     */
    public Mode mode = Mode.MODE_VERIFY;
    public OnLockListener listener;
    /**
     * Holds the digits typed so far, never more than PIN_LENGTH, because it is emptied when the
     * fourth digit arrives.
     */
    public final StringBuilder entry = new StringBuilder();
    public final TextView entryView;

    public PINLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        entryView = new TextView(context);
        entryView.setGravity(Gravity.CENTER);
        entryView.setTextSize(32);
        addView(entryView);
        for (String row : new String[]{"123", "456", "789", "0"}) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (char digit : row.toCharArray()) {
                addKey(rowLayout, String.valueOf(digit));
            }
            addView(rowLayout);
        }
        // Child 0 is the dot row, so the last child is the "0" row. The clear key joins it, next
        // to 0.
        addKey((LinearLayout) getChildAt(getChildCount() - 1), CLEAR_KEY);
        showEntry();
    }

    public final void addKey(LinearLayout row, String text) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setOnClickListener(this);
        // Width 0 with weight 1 makes the keys in a row share its width equally.
        row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setListener(OnLockListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A key is identified only by its label, so a digit key's text is exactly the digit it
        // adds.
        String key = ((Button) v).getText().toString();
        if (key.equals(CLEAR_KEY)) {
            entry.setLength(0);
            showEntry();
            // The listener is called without a null check. A tap before setListener throws.
            listener.onCleared();
            return;
        }
        entry.append(key);
        showEntry();
        listener.onKeyPressed(mode);
        // Example: after "12" the entry is short, so the method returns and shows ●●○○.
        if (entry.length() < PIN_LENGTH) {
            return;
        }
        String pin = entry.toString();
        // Emptied before the result callbacks, so both success and failure leave a fresh pad. For
        // example, 1111 against 1234 reports onFailed with the entry empty.
        entry.setLength(0);
        showEntry();
        if (mode == Mode.MODE_CREATE) {
            // Any four digits are accepted and replace any earlier PIN.
            AppPrefs.setPin(pin);
            listener.onUnlocked(mode);
        } else if (pin.equals(AppPrefs.getPin())) {
            listener.onUnlocked(mode);
        } else {
            listener.onFailed(mode);
        }
    }

    /** One filled dot per digit entered, an open one per digit still to come. */
    public final void showEntry() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            dots.append(i < entry.length() ? '\u25CF' : '\u25CB');
        }
        entryView.setText(dots);
    }
}
