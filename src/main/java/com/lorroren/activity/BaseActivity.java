/*
 * Sets the shared base layout as the content view during creation, using getLayoutResId so that
 * subclasses can override the layout.
 */
package com.lorroren.activity;

import android.os.Bundle;

import com.lorroren.R;

public abstract class BaseActivity extends LayoutActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.base_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
