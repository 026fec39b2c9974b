package com.lorroren.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.c;

public abstract class LayoutActivity extends c {

    /**
     * Gets the layout ID for this activity.
     *
     * @return the layout ID.
     */
    protected abstract int getLayoutResId();

    /**
     * Only this two-argument onCreate applies getLayoutResId. Subclasses overriding the
     * one-argument form set the layout themselves.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
