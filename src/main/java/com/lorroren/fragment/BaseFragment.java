/*
 * Gives fragments a shared frame. addFragment places one into R.id.container of a BaseActivity,
 * using a tag taken from its class name. a(Context) keeps the host activity in a field, and the
 * progress helpers show or hide that activity's loadProgress view. Once the fragment's view
 * exists, a(View, Bundle) sets the title, menu and navigation on the view with id toolbar, and
 * each step does nothing when no such view is found. Subclasses supply getMenuResId, where zero
 * means no menu, and may set navigationCallback, which the navigation click reads.
 */
package com.lorroren.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.e;
import android.support.v4.app.j;
import android.support.v4.app.o;
import android.support.v7.view.g;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.lorroren.R;
import com.lorroren.activity.BaseActivity;
import com.lorroren.activity.LayoutActivity;

public abstract class BaseFragment extends e implements Toolbar.c {

    /**
     * Set only in a(Context). It is null before that, and getProgressBar then returns null, which
     * makes the progress helpers do nothing.
     */
    public BaseActivity activity;
    private String title;
    public NavigationCallback navigationCallback;
    /**
     * Checked by setupToolbar when the view is built and again at click time, so a later change of
     * the flag sends an installed click to navigationCallback.
     */
    private boolean toolbarEnabled;
    /**
     * Built in f(Bundle) from the activity field and handed to a(Menu, MenuInflater) by setupMenu,
     * so f must have run before the view setup reaches setupMenu.
     */
    private g menuInflater;

    public static void addFragment(BaseActivity activity, BaseFragment fragment) {
        // The simple class name is the tag in every call below, so each fragment class maps to a
        // single tag.
        String fragmentTag = fragment.getClass().getSimpleName();
        j fragmentManager = activity.f();
        if (!fragmentManager.a(fragmentTag, 0) && fragmentManager.a(fragmentTag) == null) {
            o fragmentTransaction = fragmentManager.a();
            // Custom enter, exit and pop animations are set only on API level 13 and up; older
            // devices get the defaults.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                fragmentTransaction.a(getEnterAnim(), getExitAnim(), getPopEnterAnim(), getPopExitAnim());
            }
            fragmentTransaction.a(R.id.container, fragment, fragmentTag);
            fragmentTransaction.a(fragmentTag);
            fragmentTransaction.b();
        }
    }

    public static int getEnterAnim() {
        return R.anim.enter;
    }

    public static int getExitAnim() {
        return R.anim.exit;
    }

    public static int getPopEnterAnim() {
        return R.anim.pop_enter;
    }

    public static int getPopExitAnim() {
        return R.anim.pop_exit;
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // Any other context leaves activity untouched.
        if (context instanceof LayoutActivity) {
            activity = (BaseActivity) context;
        }
    }

    /**
     * Reports every toolbar menu item click as handled, with no action taken.
     */
    public boolean a(MenuItem menuItem) {
        return true;
    }

    @SuppressLint("RestrictedApi")
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        b(true);
        menuInflater = new g(activity);
    }

    /**
     * Looks the view up in the activity on each call. Returns null when no activity is attached or
     * the layout lacks the loadProgress id.
     */
    private ProgressBar getProgressBar() {
        if (activity == null) {
            return null;
        }
        return activity.findViewById(R.id.loadProgress);
    }

    public abstract int getMenuResId();

    protected void setupNavigationClick(Toolbar toolbar) {
        // With the toolbar flag set, navigationCallback must be non-null. Otherwise the progress
        // bar is hidden before the fragment manager call.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isShowToolbar()) {
                    navigationCallback.onNavigationClick();
                    return;
                }
                j fragmentManager = activity.f();
                if (fragmentManager != null) {
                    // Requires a loadProgress view in the activity layout at click time, because
                    // the lookup result is used directly.
                    if (getProgressBar().isShown()) {
                        getProgressBar().setVisibility(View.GONE);
                    }
                    fragmentManager.b();
                }
            }
        });
    }

    public boolean isShowToolbar() {
        return toolbarEnabled;
    }

    public boolean hasToolbarView() {
        // False when o() returns null or holds no view with id toolbar. Every toolbar helper below
        // gates on this check.
        return o() != null && o().findViewById(R.id.toolbar) != null;
    }

    public Toolbar getToolbar() {
        if (hasToolbarView()) {
            return o().findViewById(R.id.toolbar);
        }
        return null;
    }

    public void showProgress() {
        ProgressBar progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (getProgressBar() != null) {
            getProgressBar().setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the subclass's menu resource only when getMenuResId is non-zero, so returning 0
     * adds no items here.
     */
    public void a(Menu menu, MenuInflater menuInflater) {
        int menuResId = getMenuResId();
        if (menuResId != 0) {
            menuInflater.inflate(menuResId, menu);
        }
        super.a(menu, menuInflater);
    }

    /**
     * Runs once the view is in place: title first, then menu, then the navigation icon. Each
     * helper re-checks for the toolbar view, so a layout without one skips all three.
     */
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        initToolbar();
        setupMenu();
        setupToolbar();
    }

    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
    }

    public void p() {
        super.p();
    }

    public void r() {
        super.r();
    }

    public void s() {
        super.s();
    }

    public void u() {
        super.u();
    }

    public String getTitle() {
        return title;
    }

    public void initToolbar() {
        if (hasToolbarView()) {
            applyTitle();
        }
    }

    private void setupToolbar() {
        if (hasToolbarView()) {
            Toolbar toolbar = getToolbar();
            // Only when the flag is off does the toolbar get the framework's editbox_background
            // drawable as its navigation icon, plus the click from setupNavigationClick.
            if (!isShowToolbar()) {
                toolbar.setNavigationIcon(android.R.drawable.editbox_background);
                setupNavigationClick(toolbar);
            }
        }
    }

    public void setToolbarTitle(String title) {
        // Null or empty titles are ignored, leaving whatever title the toolbar already shows.
        if (hasToolbarView() && !TextUtils.isEmpty(title)) {
            getToolbar().setTitle(title);
        }
    }

    private void applyTitle() {
        setToolbarTitle(getTitle());
    }

    protected final void setupMenu() {
        if (hasToolbarView()) {
            Toolbar toolbarView = getToolbar();
            // Clearing first means repeated setup does not add the same items twice.
            toolbarView.getMenu().clear();
            toolbarView.setOnMenuItemClickListener(this);
            a(toolbarView.getMenu(), menuInflater);
            a(toolbarView.getMenu());
        }
    }

    /**
     * Receives navigation clicks while isShowToolbar is true.
     */
    public interface NavigationCallback {
        void onNavigationClick();
    }
}
