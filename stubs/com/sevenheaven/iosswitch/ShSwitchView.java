/*
 * Stand-in for the iOS-style switch widget ShSwitchView, which no registry here serves. The
 * framework's Switch draws it and takes the tap; a tap reports the new state to the listener,
 * while setOn changes it silently.
 */
package com.sevenheaven.iosswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class ShSwitchView extends Switch {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        setChecked(on);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /** Called by the tap only, so setOn never reaches the listener. */
    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) {
            listener.onSwitchStateChange(isChecked());
        }
    }
}
