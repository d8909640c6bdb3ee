/*
 * Text view that shows the current time and date and loads a bundled font from the assets folder.
 * Each view gets its font once, at construction, through a static cache keyed by font name, so
 * later views reuse the same Typeface. Each show method formats a new Date in the device's default
 * locale and replaces the text.
 */
package com.Sky.line.FaceLockScreenPrank.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.PreferenceStore;

/**
 * A simple text view to deal with custom fonts.
 */
public class ClockTextView extends TextView{

    public Context context;

    /**
     * Shared by all instances and never cleared. A name is stored only after a successful load, so
     * a missing font is looked up again on every call.
     */
    public static Map<String, Typeface> typefaceCache = new HashMap<>();

    public static Typeface loadTypeface(Context context, String fontName) {
        if (typefaceCache.containsKey(fontName)) {
            return typefaceCache.get(fontName);
        }

        try {
            // The path is built as fonts/<name>.ttf, so SourceSansPro-Regular loads
            // fonts/SourceSansPro-Regular.ttf.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            typefaceCache.put(fontName, font);
            return font;
        } catch (RuntimeException e) {
            // In case the font is not found, return null and the default typeface will be used.
            return null;
        }
    }

    public final void applyFont(Context context) {
        this.context = context;
        setTypeface(loadTypeface(context, "SourceSansPro-Regular"));
        if (getTag() != null) {
            getTag().toString();
        }
    }

    public ClockTextView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        applyFont(context);
        this.context = context;
    }

    public void showMinute() {
        setText(new SimpleDateFormat("mm", Locale.getDefault()).format(new Date()));
    }

    public void showHour() {
        // A stored value that parses to 22 selects kk, which shows hours 01 to 24. Any other
        // number selects hh, which shows 01 to 12, so 13:05 shows 01. A non-numeric value makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(PreferenceStore.getString(context, "1")) == 22) {
            setText(new SimpleDateFormat("kk", Locale.getDefault()).format(new Date()));
        } else {
            setText(new SimpleDateFormat("hh", Locale.getDefault()).format(new Date()));
        }
    }

    public void showAmPm() {
        setText(new SimpleDateFormat("a", Locale.getDefault()).format(new Date()));
    }

    public void showDate() {
        setText(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date()));
    }

    public void showDayOfWeek() {
        setText(new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date()));
    }
}
