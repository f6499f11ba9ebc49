/*
 * Base for the app's AppCompat screens. A subclass calls initToolbar after setting a layout that
 * holds the toolbar view; title changes then follow to the toolbar, and the back button and menu
 * helpers do nothing until a toolbar is found. It also owns one lazily created, non-cancelable
 * loading dialog that is dismissed on destroy, plus toast and visibility helpers.
 */
package com.syteno.stencil.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.syteno.stencil.R;

/**
 * Base of the app's screens: the toolbar (a layout includes @layout/toolbar_top_view), its back
 * button and menu, a loading dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolBar;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return true from isUseCustomTheme keep their theme's status bar colour
        // instead of status_bar_color.
        if (!isUseCustomTheme()) {
            initSystemBarColor();
        }
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    protected boolean isUseCustomTheme() {
        return false;
    }

    public void initSystemBarColor() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    /**
     * Must run after setContentView; if the layout lacks toolbar_top_view, mToolBar stays null and
     * the toolbar helpers below return at once.
     */
    protected void initToolbar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar_top_view);
        if (mToolBar != null) {
            mToolBar.setTitle(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(R.drawable.abc_ic_ab_back_material, null);
    }

    public void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(iconRes);
        // With no listener, the navigation button acts like the system back key.
        mToolBar.setNavigationOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        // Clearing first stops a second setMenu call from adding its items on top of the earlier
        // menu.
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    public void finishActivity() {
        finish();
    }

    public void showLoading() {
        showLoading(R.string.loading);
    }

    public void showLoading(int msgRes) {
        // Every call reuses one dialog and changes only its message; because it is not cancelable,
        // only hideLoading closes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(getString(msgRes));
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setViewVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so it does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }
}
