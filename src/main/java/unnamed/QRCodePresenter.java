/*
 * Builds the pairing QR code once, in the constructor, and hands the bitmap to the view. The
 * arguments' Wi-Fi name, password and token are packed into short JSON keys, encoded with zxing
 * into a bit matrix and painted pixel by pixel. Help opens a dialog; confirm sends a page-change
 * event for the binding page; onDestroy drops the bitmap.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.event.EventSender;

import java.util.HashMap;
import java.util.Map;

/**
 * QR-code pairing: shows the pairing data (Wi-Fi name, password, token from the page's arguments)
 * as a QR code for the device's camera to read; help explains it, confirm (the device has read
 * it) goes on to the binding page.
 */
public class QRCodePresenter {

    private static final String TAG = "QRCodePresenter";
    /**
     * Keys read from the page's arguments Bundle.
     */
    public static final String EXTRA_SSID = "ssid";
    public static final String EXTRA_PASSWORD = "password";
    public static final String EXTRA_TOKEN = "token";
    /**
     * Page code of the binding page that follows a read QR code (or a joined hotspot).
     */
    public static final int PAGE_QC_BINDING = 16;
    /**
     * Requested edge in pixels; the bitmap takes the matrix's actual width and height.
     */
    private static final int QR_SIZE = 600;

    private final IQRCodeView mView;
    private final String mContent;
    private Bitmap mBitmap;

    public QRCodePresenter(Context context, IQRCodeView view, Bundle arguments) {
        mView = view;
        // An ordered JSONObject keeps the keys as s, p, t in insertion order; null arguments give
        // "{}".
        JSONObject data = new JSONObject(true);
        if (arguments != null) {
            data.put("s", arguments.getString(EXTRA_SSID));
            data.put("p", arguments.getString(EXTRA_PASSWORD));
            data.put("t", arguments.getString(EXTRA_TOKEN));
        }
        mContent = data.toJSONString();
        // Rendering happens during construction, so the view must already accept ShowQRCode when
        // the presenter is created.
        showQRCode();
    }

    private void showQRCode() {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII network names encode; a margin of 1 keeps a thin quiet zone.
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(mContent, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Row-major buffer: module (x, y) sits at y*width+x, black when set and white
            // otherwise.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            mBitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            mView.ShowQRCode(mBitmap);
        } catch (WriterException e) {
            L.e(TAG, e.getMessage());
        }
    }

    public void onHelpClick(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.ty_qrcode_config_help_title)
                .setMessage(R.string.ty_qrcode_config_help)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void onConfirmClick(Context context) {
        // The context is unused; the page code alone tells listeners to move on.
        EventSender.sendDevConfigChangePage(PAGE_QC_BINDING);
    }

    public void onDestroy() {
        mBitmap = null;
    }
}
