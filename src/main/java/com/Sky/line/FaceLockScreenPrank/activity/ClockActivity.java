/*
 * Lets the user pick one of nine clock layouts in a swipeable pager, then stores the chosen page
 * index and closes. The pager opens on the index stored under KEY_INDEX_CLOCK. The left and right
 * buttons step one page from the current item. The save handler writes the current item back under
 * the same key and finishes. A bottom banner is shown only when a network connection exists at
 * creation, and the pause, resume and back events are forwarded to the ad object.
 */
package com.Sky.line.FaceLockScreenPrank.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Sky.line.FaceLockScreenPrank.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.tmall.ultraviewpager.IUltraIndicatorBuilder;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;

import unnamed.AppPrefs;
import unnamed.ClockPagerAdapter;

public class ClockActivity extends AppCompatActivity {
    public UltraViewPager viewPager;

    /**
     * A pager position is an index into this array, so a stored index means a layout only in this
     * order; reordering or removing entries changes which clock a saved index selects.
     */
    public static int[] clockLayouts = new int[]{
            R.layout.clock_style1,
            R.layout.clock_style2,
            R.layout.clock_style3,
            R.layout.clock_style4,
            R.layout.clock_style5,
            R.layout.clock_style6,
            R.layout.clock_style7,
            R.layout.clock_style8,
            R.layout.clock_style9

    };
    /**
     * Static, so it is shared by every instance. It stays -1 until saveAndFinish copies the
     * pager's current item into it.
     */
    public static int savedIndex = -1;
    public LinearLayout banner;
    public StartAppAd startAppAd = new StartAppAd(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        banner = findViewById(R.id.baannnerbottom);
        // Connectivity is checked once at creation, so the banner does not appear or hide later if
        // the network changes.
        if (isNetworkAvailable()){
            banner.setVisibility(View.VISIBLE);
        }else{
            banner.setVisibility(View.GONE);
        }
        setupPager();


    }
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }


    public final void setupPager(){
        // When nothing has been stored yet, this falls back to 0, the first layout.
        int index = AppPrefs.getInt("KEY_INDEX_CLOCK", 0);

        viewPager =  findViewById(R.id.gallery2);
        ClockPagerAdapter adapter = new ClockPagerAdapter(false, this, clockLayouts);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index);
        // The indicator must be initialized before getIndicator returns something to configure.
        // The build call at the end applies the orientation, colours, radius and gravity set in
        // between.
        viewPager.initIndicator();
        IUltraIndicatorBuilder indicator = viewPager.getIndicator();
        indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL);
        indicator.setFocusColor(Color.GREEN);
        indicator.setNormalColor(Color.WHITE);
        // Converts 5 dp to pixels for the current screen; for example, at a display density of 2.0
        // this gives 10 px.
        indicator.setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        viewPager.getIndicator().build();
        viewPager.setPageTransformer(false, new UltraScaleTransformer());


        findViewById(R.id.rightbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates to current item + 1; for example, from page 3 it goes to page 4.
                getPager(ClockActivity.this).setCurrentItem(getOffsetPage(ClockActivity.this, 1), true);
            }
        });

        findViewById(R.id.leftbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPager(ClockActivity.this).setCurrentItem(getOffsetPage(ClockActivity.this, -1), true);
            }
        });
    }

    public static UltraViewPager getPager(ClockActivity activity){
        return activity.viewPager;
    }
    public static int getOffsetPage(ClockActivity activity, int offset){
        return activity.getTargetPosition(offset);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing 0 for both animations shows this screen without an enter or exit transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    public void onSaveDone(View v) {
        saveAndFinish();
    }

    public final void saveAndFinish(){
        savedIndex = viewPager.getCurrentItem();
        if ( savedIndex >= 0 ){
            AppPrefs.putInt("KEY_INDEX_CLOCK", savedIndex = viewPager.getCurrentItem());
        }
        finish();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public final int getTargetPosition(int offset) {
        // No clamping is done here, so at the ends the result can be -1 or 9; keeping it in range
        // is left to the pager.
        return viewPager.getCurrentItem() + offset;
    }

}
