package com;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The support action bar of this activity.
     */
    public ActionBar actionBar() {
        return getSupportActionBar();
    }
}
