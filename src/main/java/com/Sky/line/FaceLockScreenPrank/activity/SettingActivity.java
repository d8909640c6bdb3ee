/*
 * Runs the lock-screen settings screen. onCreate shows or hides the bottom banner by network
 * state, wires every row and the lock switch in initViews, then asks for overlay, runtime and
 * autostart permissions in checkPermissions. Each row click clears the other rows' backgrounds,
 * paints the tapped row with the back drawable and its two labels white and light, sets every
 * other label black, then opens that row's screen or dialog. onResume calls updateStatus, which
 * marks the training and PIN rows complete from stored preferences; once both read complete,
 * isSetupComplete hides the setup hint row and stores "Enable" as "1". The lock switch writes two
 * preference flags and then starts LockStateService or sends a broadcast limited to this package.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.Sky.line.FaceLockScreenPrank.R;
import com.Sky.line.FaceLockScreenPrank.service.LockStateService;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.PreferenceStore;

/**
 * Most state lives in view fields filled by initViews, so every listener and status method here
 * relies on initViews having run after setContentView in onCreate.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * The labels come in pairs, one pair per row: 1 and 2 for the first row, 3 and 4 for PIN, 5
     * and 6 for face, 7 and 8 for security, 9 and 10 for clock format, 11 and 12 for clock style.
     * A highlighted row shows its first label white and its second in the light color.
     */
    public TextView label1;
    public TextView label2;
    public TextView label3;
    public TextView label4;
    public TextView label5;
    public TextView label6;
    public TextView label7;
    public TextView label8;
    public TextView label9;
    public TextView label10;
    public TextView label11;
    public TextView label12;
    public RadioButton radioOne;
    public RadioButton radioTwo;
    /**
     * These two are looked up from the same ids as label4 and label6, so the status text and the
     * row highlight change the same TextView. isSetupComplete reads their text back to decide
     * whether setup is done.
     */
    public TextView pinStatusView;
    public TextView trainingStatusView;
    /**
     * Shows and changes the stored KEY_ENABLE_LOCKSCREEN flag; its listener in initViews writes
     * the flag on every toggle.
     */
    public ShSwitchView lockSwitch;
    public RelativeLayout firstLayout;
    public RelativeLayout securityLayout;
    public RelativeLayout clockFormatLayout;
    public RelativeLayout clockStyleLayout;
    public RelativeLayout faceLayout;
    /**
     * The setup hint row. It is hidden when the lock is already enabled at start, or when
     * isSetupComplete finds both status rows complete.
     */
    public RelativeLayout firstClickLayout;
    public LinearLayout pinLayout;
    public LinearLayout bannerBottom;

    /**
     * checkPermissions tests each entry and requests only those not yet granted, in one request
     * under code 10.
     */
    public String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set by the first back press, so every later back press goes on to super.onBackPressed.
     */
    public boolean backPressedOnce = false;

    /**
     * Built with the activity as its context; onResume, onPause and onBackPressed forward to it so
     * the ad object follows this screen's lifecycle.
     */
    public StartAppAd startAppAd = new StartAppAd(SettingActivity.this);

    /**
     * Builds an explicit intent to a maker's autostart manager activity, chosen by
     * Build.MANUFACTURER, compared without case. For any other maker no component is set. The
     * activity starts only if the package manager resolves at least one match. Any exception is
     * swallowed, so a missing settings app leaves the screen as it was.
     */
    public final void openAutoStartSettings() {
        try {
            Intent intent = new Intent();
            String manufacturer = Build.MANUFACTURER;

            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            }

            // Starting only when the query returns a match avoids an ActivityNotFoundException on
            // devices where that component is absent.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Finds every view, restores the lock switch from preferences and attaches all row, hint and
     * switch listeners. It must run after setContentView, or findViewById returns null and the
     * listeners fail.
     */
    public final void initViews() {
        this.label1 = findViewById(R.id.text1);
        this.label2 = findViewById(R.id.text2);
        this.label3 = findViewById(R.id.text3);
        this.label4 = findViewById(R.id.text4);
        this.label5 = findViewById(R.id.text5);
        this.label6 = findViewById(R.id.text6);
        this.label7 = findViewById(R.id.text7);
        this.label8 = findViewById(R.id.text8);
        this.label9 = findViewById(R.id.text9);
        this.label10 = findViewById(R.id.text10);
        this.label11 = findViewById(R.id.text11);
        this.label12 = findViewById(R.id.text12);
        this.firstLayout = findViewById(R.id.first);
        this.securityLayout = findViewById(R.id.securityClick);
        this.clockFormatLayout = findViewById(R.id.setclockformat);
        this.clockStyleLayout = findViewById(R.id.clockstyle);
        this.faceLayout = findViewById(R.id.setface);
        this.pinLayout = findViewById(R.id.pin);

        // AppPrefs is set up with the application context before the isLock read below and before
        // the switch listener writes to it.
        AppPrefs.init(getApplicationContext());
        getResources().getStringArray(R.array.listValues);
        getResources().getStringArray(R.array.listValues2);
        // With no stored value the lock counts as off, since false is the default passed.
        boolean isLock = AppPrefs.getBoolean("KEY_ENABLE_LOCKSCREEN", false);

        // These ids repeat label6 and label4, so both fields hold the same views as those labels.
        trainingStatusView = findViewById(R.id.text6);
        pinStatusView = findViewById(R.id.text4);
        lockSwitch = findViewById(R.id.check_lock);
        firstClickLayout = findViewById(R.id.firstClick);
        // Tapping the first row only moves the highlight to it; it opens nothing.
        firstLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                faceLayout.setBackground(null);
                clockStyleLayout.setBackground(null);
                clockFormatLayout.setBackground(null);
                pinLayout.setBackground(null);
                securityLayout.setBackground(null);
                firstLayout.setBackground(new BitmapDrawable(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.back)));
                label1.setTextColor(Color.WHITE);
                label2.setTextColor(getColor(R.color.white_light));
                label3.setTextColor(Color.BLACK);
                label4.setTextColor(Color.BLACK);
                label5.setTextColor(Color.BLACK);
                label6.setTextColor(Color.BLACK);
                label7.setTextColor(Color.BLACK);
                label8.setTextColor(Color.BLACK);
                label9.setTextColor(Color.BLACK);
                label10.setTextColor(Color.BLACK);
                label11.setTextColor(Color.BLACK);
                label12.setTextColor(Color.BLACK);
            }
        });
        // The switch is set from the stored flag before its listener is attached below, so
        // restoring the state cannot reach that listener and rewrite the preferences.
        this.lockSwitch.setOn(isLock);
        if (isLock) {
            // The setup hint row stays hidden while the lock is enabled.
            this.firstClickLayout.setVisibility(View.GONE);
        }

        // Applies the same highlight as the first row. The toast shows only while setup is
        // incomplete.
        this.firstClickLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                faceLayout.setBackground(null);
                clockStyleLayout.setBackground(null);
                clockFormatLayout.setBackground(null);
                pinLayout.setBackground(null);
                securityLayout.setBackground(null);
                firstLayout.setBackground(new BitmapDrawable(BitmapFactory
                        .decodeResource(getResources(),
                                R.drawable.back)));
                label1.setTextColor(Color.WHITE);
                label2.setTextColor(getColor(R.color.white_light));
                label3.setTextColor(Color.BLACK);
                label4.setTextColor(Color.BLACK);
                label5.setTextColor(Color.BLACK);
                label6.setTextColor(Color.BLACK);
                label7.setTextColor(Color.BLACK);
                label8.setTextColor(Color.BLACK);
                label9.setTextColor(Color.BLACK);
                label10.setTextColor(Color.BLACK);
                label11.setTextColor(Color.BLACK);
                label12.setTextColor(Color.BLACK);
                // isSetupComplete is called for its result, but on success it also hides this row
                // and stores "Enable" as "1".
                if (!isSetupComplete()) {
                    Toast.makeText(SettingActivity.this,
                            "Please Complete below two steps", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // Highlights the clock format row (labels 9 and 10), then opens the radio dialog that
        // stores the format choice.
        findViewById(R.id.setclockformat)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        firstLayout.setBackground(null);
                        clockStyleLayout.setBackground(null);
                        faceLayout.setBackground(null);
                        pinLayout.setBackground(null);
                        securityLayout.setBackground(null);
                        label9.setTextColor(Color.WHITE);
                        label10.setTextColor(getColor(R.color.white_light));
                        label1.setTextColor(Color.BLACK);
                        label2.setTextColor(Color.BLACK);
                        label3.setTextColor(Color.BLACK);
                        label4.setTextColor(Color.BLACK);
                        label5.setTextColor(Color.BLACK);
                        label6.setTextColor(Color.BLACK);
                        label7.setTextColor(Color.BLACK);
                        label8.setTextColor(Color.BLACK);
                        label11.setTextColor(Color.BLACK);
                        label12.setTextColor(Color.BLACK);
                        clockFormatLayout
                                .setBackground(new BitmapDrawable(BitmapFactory
                                        .decodeResource(getResources(),
                                                R.drawable.back)));
                        openRadioDialog();
                    }

                });
        // Highlights the clock style row (labels 11 and 12) and starts ClockActivity.
        findViewById(R.id.clockstyle)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        firstLayout.setBackground(null);
                        securityLayout.setBackground(null);
                        faceLayout.setBackground(null);
                        pinLayout.setBackground(null);
                        clockFormatLayout.setBackground(null);
                        label11.setTextColor(Color.WHITE);
                        label12.setTextColor(getColor(R.color.white_light));
                        label1.setTextColor(Color.BLACK);
                        label2.setTextColor(Color.BLACK);
                        label3.setTextColor(Color.BLACK);
                        label4.setTextColor(Color.BLACK);
                        label5.setTextColor(Color.BLACK);
                        label6.setTextColor(Color.BLACK);
                        label7.setTextColor(Color.BLACK);
                        label8.setTextColor(Color.BLACK);
                        label9.setTextColor(Color.BLACK);
                        label10.setTextColor(Color.BLACK);

                        clockStyleLayout
                                .setBackground(new BitmapDrawable(BitmapFactory
                                        .decodeResource(getResources(),
                                                R.drawable.back)));
                        startActivity(new Intent(getApplicationContext(),
                                ClockActivity.class));
                    }

                });
        // Highlights the face row (labels 5 and 6) and starts TraningActivity. On return, onResume
        // runs updateStatus, which can mark the training status complete.
        findViewById(R.id.setface).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        firstLayout.setBackground(null);
                        pinLayout.setBackground(null);
                        clockStyleLayout.setBackground(null);
                        clockFormatLayout.setBackground(null);
                        securityLayout.setBackground(null);
                        label5.setTextColor(Color.WHITE);
                        label6.setTextColor(getColor(R.color.white_light));
                        label1.setTextColor(Color.BLACK);
                        label2.setTextColor(Color.BLACK);
                        label3.setTextColor(Color.BLACK);
                        label4.setTextColor(Color.BLACK);
                        label7.setTextColor(Color.BLACK);
                        label8.setTextColor(Color.BLACK);
                        label9.setTextColor(Color.BLACK);
                        label10.setTextColor(Color.BLACK);
                        label11.setTextColor(Color.BLACK);
                        label12.setTextColor(Color.BLACK);
                        faceLayout.setBackground(new BitmapDrawable(BitmapFactory
                                .decodeResource(getResources(),
                                        R.drawable.back)));
                        startActivity(new Intent(getApplicationContext(),
                                TraningActivity.class));
                    }
                });
        // The click is bound to R.id.pinCode while the highlight goes to pinLayout, looked up from
        // R.id.pin. It starts PINActivity, and onResume later refreshes the PIN status.
        findViewById(R.id.pinCode).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        firstLayout.setBackground(null);
                        clockStyleLayout.setBackground(null);
                        faceLayout.setBackground(null);
                        securityLayout.setBackground(null);
                        clockFormatLayout.setBackground(null);
                        label3.setTextColor(Color.WHITE);
                        label4.setTextColor(getColor(R.color.white_light));
                        label1.setTextColor(Color.BLACK);
                        label2.setTextColor(Color.BLACK);
                        label5.setTextColor(Color.BLACK);
                        label6.setTextColor(Color.BLACK);
                        label7.setTextColor(Color.BLACK);
                        label8.setTextColor(Color.BLACK);
                        label9.setTextColor(Color.BLACK);
                        label10.setTextColor(Color.BLACK);
                        label11.setTextColor(Color.BLACK);
                        label12.setTextColor(Color.BLACK);
                        pinLayout.setBackground(new BitmapDrawable(BitmapFactory
                                .decodeResource(getResources(),
                                        R.drawable.back)));
                        startActivity(new Intent(getApplicationContext(),
                                PINActivity.class));
                    }
                });
        // The security row only takes the highlight; it starts no activity and shows no dialog.
        findViewById(R.id.securityClick).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firstLayout.setBackground(null);
                        clockStyleLayout.setBackground(null);
                        faceLayout.setBackground(null);
                        pinLayout.setBackground(null);
                        clockFormatLayout.setBackground(null);
                        label7.setTextColor(Color.WHITE);
                        label8.setTextColor(getColor(R.color.white_light));
                        label1.setTextColor(Color.BLACK);
                        label2.setTextColor(Color.BLACK);
                        label3.setTextColor(Color.BLACK);
                        label4.setTextColor(Color.BLACK);
                        label5.setTextColor(Color.BLACK);
                        label6.setTextColor(Color.BLACK);
                        label9.setTextColor(Color.BLACK);
                        label10.setTextColor(Color.BLACK);
                        label11.setTextColor(Color.BLACK);
                        label12.setTextColor(Color.BLACK);
                        securityLayout.setBackground(new BitmapDrawable(BitmapFactory
                                .decodeResource(getResources(),
                                        R.drawable.back)));
                    }
                });

        // Every toggle writes the same value to both KEY_ENABLE_LOCKSCREEN and ENABLE_GESTURE.
        // Turning on starts LockStateService, then broadcasts "ENABLED". Turning off only
        // broadcasts "DISABLED"; nothing here stops the service.
        lockSwitch.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                AppPrefs.putBoolean("KEY_ENABLE_LOCKSCREEN", isOn);
                AppPrefs.putBoolean("ENABLE_GESTURE", isOn);
                if (isOn) {
                    startService(new Intent(SettingActivity.this.getApplicationContext(),
                            LockStateService.class));
                    // setPackage limits delivery of the broadcast to receivers inside this app.
                    sendBroadcast(new Intent("ENABLED")
                            .setPackage(getPackageName()));
                } else {
                    sendBroadcast(new Intent("DISABLED")
                            .setPackage(getPackageName()));
                }
            }
        });
    }

    /**
     * Runs in three steps: the overlay permission screen, then the runtime permission request,
     * then the autostart dialog for three makers. This first test uses an exact, case-sensitive
     * match on the maker string. Any other spelling goes to requestOverlayPermission instead.
     */
    public final void checkPermissions() {
        // Check if device is OPPO
        if (Build.MANUFACTURER.equals("OPPO")) {
            openOppoFloatWindowSettings();
        } else {
            requestOverlayPermission();
        }

        // Other permissions check
        List<String> missingPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // Any result other than PERMISSION_GRANTED counts as missing.
            if (PermissionChecker.checkSelfPermission(SettingActivity.this, permission) != PermissionChecker.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }

        // Nothing is requested when every permission is already granted. Otherwise only the
        // missing ones go out, so with camera alone missing the request holds one entry.
        if (!missingPermissions.isEmpty()) {
            final String[] requestPermissions = missingPermissions.toArray(
                    new String[missingPermissions.size()]);
            // Results arrive in onRequestPermissionsResult under the same request code 10.
            ActivityCompat.requestPermissions(SettingActivity.this, requestPermissions, 10);
        }

        // Check brand and show dialog
        String manufacturer = Build.MANUFACTURER;
        // All three maker branches show the same dialog; devices from other makers never see it.
        if ("xiaomi".equalsIgnoreCase(manufacturer)) {
            showAutoStartDialog();
        } else if ("oppo".equalsIgnoreCase(manufacturer)) {
            showAutoStartDialog();
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            showAutoStartDialog();
        }
    }

    /**
     * Runs on every onResume, so returning from TraningActivity or PINActivity refreshes the rows.
     * It only ever sets the text to complete and never sets it back. The last call is kept for its
     * side effects on the hint row and the "Enable" preference.
     */
    public final void updateStatus() {
        // Any stored Training value other than "0" counts as trained.
        if (!PreferenceStore.getString(getApplicationContext(), "Training").equals("0")) {
            this.trainingStatusView.setText(getResources().getString(R
                    .string.complete));
        }
        // A PIN counts as set whenever AppPrefs.getPin returns non-null.
        if (AppPrefs.getPin() != null) {
            this.pinStatusView.setText(getResources().getString(R
                    .string.complete));
        }
        isSetupComplete();
    }

    /**
     * Tries three explicit float-window settings components in turn. Each failure prints its stack
     * trace and moves on to the next. If all three fail, nothing is shown and the method returns
     * normally.
     */
    public final void openOppoFloatWindowSettings() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.floatwindow.FloatWindowListActivity"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity"));
                startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    Intent intent = new Intent("com.coloros.safecenter");
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when an active network exists and is connected or connecting; with no active
     * network getActiveNetworkInfo returns null, which gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Decides completion from the status views' text, not from preferences, so it holds only after
     * updateStatus has set that text. For example, with training done but no PIN, pinStatusView
     * keeps its layout text, the check fails and the hint row stays visible.
     */
    public final boolean isSetupComplete() {
        String complete = getResources().getString(R.string.complete);
        if (this.trainingStatusView.getText().equals(complete)
                && this.pinStatusView.getText()
                .equals(complete)) {
            this.firstClickLayout.setVisibility(View.GONE);
            // Storing "1" under "Enable" is the one lasting record that both setup steps finished.
            PreferenceStore.putString(getApplicationContext(), "Enable", "1");
            return true;
        }
        return false;
    }

    /**
     * Shows the autostart prompt unless an earlier choice stored skipMessage as "checked" in the
     * "Pref" file. Either button saves the skip checkbox state, but only Ok goes on to
     * openAutoStartSettings. A first run with no stored value reads "NOT checked", so the dialog
     * shows.
     */
    public void showAutoStartDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View contentView = View.inflate(getApplicationContext(), R.layout.dialog_content, null);
        final CheckBox chkBox = contentView.findViewById(R.id.skip);

        dialogBuilder.setView(contentView);
        dialogBuilder.setTitle("Attention");
        dialogBuilder.setMessage("Please give Autostart Permission for app");
        dialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both buttons store the checkbox state, but only Ok opens the autostart
                        // settings. commit writes synchronously before the next step runs.
                        String skipMessage = chkBox.isChecked() ? "checked" : "NOT checked";
                        // commit writes synchronously, so the skip choice is saved before
                        // openAutoStartSettings runs on the next line.
                        SharedPreferences.Editor editor = getSharedPreferences("Pref", MODE_PRIVATE).edit();
                        editor.putString("skipMessage", skipMessage);
                        editor.commit();
                        openAutoStartSettings();
                    }
                });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String skipMessage = chkBox.isChecked() ? "checked" : "NOT checked";
                SharedPreferences.Editor editor = getSharedPreferences("Pref", MODE_PRIVATE).edit();
                editor.putString("skipMessage", skipMessage);
                editor.commit();
            }
        });
        // The skip check reads the stored value before showing, so the choice saved now takes
        // effect from the next call on.
        SharedPreferences preferences = getSharedPreferences("Pref", MODE_PRIVATE);
        String checkBoxResult = preferences.getString("skipMessage", "NOT checked");
        // Show the dialog unless the user chose to skip it
        if (!checkBoxResult.equals("checked")) {
            dialogBuilder.show();
        }
    }

    /**
     * Overlay permission exists only on API 23 and above; on older versions, or when overlays are
     * already allowed, nothing happens. Otherwise the system settings page for this package opens
     * with request code 159.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(SettingActivity.this)) {
                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(overlayIntent, 159);
            }
        }
    }

    /**
     * Lets the user pick between two radio options, kept as a string under key "1". A stored "11"
     * checks radioOne, "22" checks radioTwo, and any other number checks radioOne without writing
     * anything. A stored value that is not an integer makes parseInt throw before the dialog is
     * built. A choice is saved the moment it changes; Ok only dismisses.
     */
    public final void openRadioDialog() {
        //Alert Dialog Builder with app theme
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingActivity.this,
                R.style.Theme_AppCompat_Dialog_Alert);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.radiolayout, null);
        alertDialogBuilder.setView(dialogView)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        RadioGroup radiogroup = dialogView.findViewById(R.id.radioPersonGroup);
        radiogroup.getCheckedRadioButtonId();
        int prefValue = Integer.parseInt(PreferenceStore.getString(SettingActivity.this, "1"));
        radioOne = dialogView.findViewById(R.id.radio1);
        radioTwo = dialogView.findViewById(R.id.radio2);
        // Both radios are set before the change listener is attached, so showing the stored choice
        // does not write it back.
        if (prefValue == 11) {
            radioOne.setChecked(true);
        } else if (prefValue == 22) {
            radioTwo.setChecked(true);
        } else {
            radioOne.setChecked(true);
        }
        Log.e("prefValue", prefValue + "");
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only the two known radio ids write a value; any other id leaves the preference
                // unchanged.
                switch (checkedId) {
                    case R.id.radio1:
                        PreferenceStore.putString(SettingActivity.this, "1", "11");
                        break;
                    case R.id.radio2:
                        PreferenceStore.putString(SettingActivity.this, "1", "22");
                        break;
                }
            }
        });
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * The first back press shows a toast and sets the flag; later presses finish through
     * super.onBackPressed. The ad call runs on every press, including the first.
     */
    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            Toast.makeText(SettingActivity.this, "Please click Back again to exit", Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
        } else {
            super.onBackPressed();
        }
        startAppAd.onBackPressed();
    }

    /**
     * Only request code 10, sent by checkPermissions, is matched; any other code falls through the
     * switch without effect.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 10:
                if (grantResults.length > 0) {
                    final int result = grantResults[0];
                }
                break;
        }
    }

    /**
     * The banner is shown or hidden once, here, from the network state at creation. The layout has
     * to be set before initViews finds its views, and initViews runs before checkPermissions so
     * the screen is wired before any permission screen or dialog opens.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        bannerBottom = findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            bannerBottom.setVisibility(View.VISIBLE);
        } else {
            bannerBottom.setVisibility(View.GONE);
        }
        initViews();
        checkPermissions();
    }

    /**
     * updateStatus runs before super.onResume, so the status text and hint row are refreshed each
     * time the screen comes back to the front.
     */
    @Override
    public void onResume() {
        updateStatus();
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

}
