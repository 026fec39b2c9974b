/*
 * Starts on the video list by adding a VideoListFragment when the activity is created. It also
 * puts a Profile entry in the options menu that adds a ProfileFragment. Both screens go through
 * BaseFragment.addFragment with this activity.
 */
package com.lorroren;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorroren.activity.BaseActivity;
import com.lorroren.fragment.BaseFragment;
import com.lorroren.fragment.ProfileFragment;
import com.lorroren.fragment.VideoListFragment;

/**
 * The launcher: the video list, and a Profile item in the options menu.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment.addFragment(this, new VideoListFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Profile");
        return true;
    }

    /**
     * The item is not checked, so selecting any menu item adds a new ProfileFragment. Returning
     * true marks the selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BaseFragment.addFragment(this, new ProfileFragment());
        return true;
    }
}
