package com.tuya.camera.widget.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog fragment that inflates its layout and hands the views to convertView for binding.
 * Nothing is kept across a state save: the binding listeners hold the activity that made them.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Must be set through setLayoutId before the dialog is shown, since onCreateView inflates it
     * unchecked.
     */
    @LayoutRes
    protected int mLayoutId;

    /**
     * Applies both to the back key and to a touch outside; true unless setOutCancel says
     * otherwise.
     */
    private boolean mOutCancel = true;

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only plain values come back after a recreation; the binding listener does not.
        if (savedInstanceState != null) {
            // The subclass's convertView binds the views again on the new instance.
            mLayoutId = savedInstanceState.getInt("layout_id");
            mOutCancel = savedInstanceState.getBoolean("out_cancel");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("layout_id", mLayoutId);
        outState.putBoolean("out_cancel", mOutCancel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown embedded rather than as a dialog. The
        // title feature has to be requested before any content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(mLayoutId, container, false);
        // Binding runs on every view creation, so it must not assume a fresh fragment.
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, so a setOutCancel call made before showing still takes effect.
        setCancelable(mOutCancel);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mOutCancel);
        }
    }

    /**
     * The setters return this so a dialog can be built in one chain before show().
     */
    public BaseDialog setLayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }
}
