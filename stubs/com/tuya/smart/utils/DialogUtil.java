package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Stands in for the vendor UI library's DialogUtil: plain platform AlertDialogs. The builders named
 * simpleConfirmDialog (and the same under its short name a) return the dialog unshown; the others
 * show it. Button clicks reach the listener with the platform's BUTTON_* values.
 */
public class DialogUtil {

    public interface SimpleInputDialogInterface {
        void onNegative(DialogInterface dialog);

        void onPositive(DialogInterface dialog, String text);
    }

    public static Dialog simpleConfirmDialog(Context context, String title, String msg, String confirm,
                                             String cancel, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg);
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, listener);
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, listener);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }

    public static Dialog a(Context context, String title, String msg, String confirm,
                           String cancel, String neutral, DialogInterface.OnClickListener listener) {
        return simpleConfirmDialog(context, title, msg, confirm, cancel, neutral, listener);
    }

    /**
     * Shows a message with one confirm button.
     */
    public static Dialog a(Context context, int msgRes, DialogInterface.OnClickListener listener) {
        return showMessageDialog(context, msgRes, listener);
    }

    /**
     * Shows an input dialog holding the given text; the positive button hands on what was typed
     * (an empty text only if emptyAllowed).
     */
    public static Dialog a(Context context, String title, String text, boolean emptyAllowed,
                           final SimpleInputDialogInterface listener) {
        final EditText editText = new EditText(context);
        editText.setText(text);
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(editText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (emptyAllowed || editText.length() > 0) {
                            listener.onPositive(dialog, editText.getText().toString());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(dialog);
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Shows a confirm/cancel dialog with the message.
     */
    public static Dialog b(Context context, String msg, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, msg, listener);
    }

    public static Dialog showConfirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create();
        dialog.show();
        return dialog;
    }

    public static Dialog showMessageDialog(Context context, int msgRes, DialogInterface.OnClickListener listener) {
        Dialog dialog = new AlertDialog.Builder(context).setMessage(msgRes)
                .setPositiveButton(android.R.string.ok, listener).create();
        dialog.show();
        return dialog;
    }
}
