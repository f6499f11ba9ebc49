/*
 * Shows a QR code and two buttons, with the logic held in QRCodePresenter. The view is inflated,
 * then wired, and only then is the presenter built from the context, this view and the fragment
 * arguments. Button taps go to the presenter's help and confirm handlers, and the presenter hands
 * back a bitmap through ShowQRCode. onDestroyView tells the presenter to stop before the view is
 * torn down.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.QRCodePresenter;

public class QRCodeConfigFragment extends BaseFragment implements IQRCodeView {
    private static final String TAG = "QRCodeConfigFragment";
    private ImageView mIvQrCode;
    private Button btnGotoHelp;
    private Button btnGotoConfirm;
    private QRCodePresenter mPresenter;

    /**
     * Shared by both buttons, which it tells apart by view id; taps on any other id are ignored.
     */
    private View.OnClickListener mOnClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_help) {
                mPresenter.onHelpClick(getContext());
            } else if (v.getId() == R.id.btn_confirm) {
                mPresenter.onConfirmClick(getContext());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrcode_config, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the presenter exists, so a ShowQRCode call made while the presenter is being
        // built already finds mIvQrCode set.
        initView(view);
        Bundle arguments = getArguments();
        mPresenter = new QRCodePresenter(getContext(), this, arguments);

    }

    private void initView(View view) {
        mIvQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        btnGotoHelp = (Button) view.findViewById(R.id.btn_help);
        btnGotoHelp.setOnClickListener(mOnClickLisener);
        btnGotoConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnGotoConfirm.setOnClickListener(mOnClickLisener);
    }

    @Override
    public void ShowQRCode(Bitmap bitmap) {
        mIvQrCode.setImageBitmap(bitmap);
    }

    public void refreshQRCode() {

    }

    @Override
    public void onDestroyView() {
        // Called before super so the presenter stops first.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
