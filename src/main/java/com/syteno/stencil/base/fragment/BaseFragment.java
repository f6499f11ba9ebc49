package com.syteno.stencil.base.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments; each names its page.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * There is no default; each subclass must name its page.
     */
    protected abstract String getPageName();
}
