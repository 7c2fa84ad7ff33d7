/*
 * Hosts the app's four screens in a ViewPager whose adapter builds the apps list, the statistics,
 * the SMS list and the sites grid for positions 0 to 3. On a first start without READ_SMS granted,
 * it asks for that permission.
 */
package com.selvevik.advanc.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selvevik.advanc.R;
import com.selvevik.advanc.fragment.AdvancedStatistic;
import com.selvevik.advanc.fragment.AppListFragment;
import com.selvevik.advanc.fragment.SmsFragment;
import com.selvevik.advanc.fragment.SocialSitesFragment;

/**
 * The four screens as pages. READ_SMS is asked for here, since SmsFragment asks for nothing.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.vp_main);
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
        // position yet, so each page is built once and then reused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new AppListFragment();
                    case 1: return new AdvancedStatistic();
                    case 2: return new SmsFragment();
                    // Position 3 falls here and gets the sites grid; getCount limits positions to
                    // 0..3.
                    default: return new SocialSitesFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });

        // savedInstanceState is null only on a fresh start, so recreating the activity, as after a
        // rotation, does not ask again.
        if (savedInstanceState == null && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS}, 0);
    }
}
