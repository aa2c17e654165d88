/*
 * A chainable wrapper over AlertDialog.Builder: the setters fill the builder, show builds the
 * dialog once and shows it, and every button click goes through wrap, which either passes this
 * wrapper to the caller's listener or, when there is no listener, dismisses the dialog.
 */
package com.cyvelix.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The SDK's prompt: a title, a message and up to two buttons. A button's listener decides whether
 * the dialog closes; a button without one just closes it.
 */
public class ConfirmDialog {

    private final AlertDialog.Builder builder;
    /**
     * Null until the first show; dismiss and isShowing treat null as not shown.
     */
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ConfirmDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ConfirmDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, final OnButtonClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, final OnConfirmListener listener) {
        // A null OnConfirmListener stays null, so this button falls back to dismissing.
        return setPositiveButton(text, listener == null ? null : new OnButtonClickListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                listener.onConfirm(dialog);
            }
        });
    }

    public ConfirmDialog setNegativeButton(String text, final OnButtonClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    /**
     * OnDialogClickListener extends OnButtonClickListener, so this call resolves to the first
     * setPositiveButton overload.
     */
    public ConfirmDialog setConfirmButton(String text, OnDialogClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public ConfirmDialog setCancelButton(String text, OnDialogClickListener listener) {
        return setNegativeButton(text, listener);
    }

    private DialogInterface.OnClickListener wrap(final OnButtonClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // The listener receives this wrapper rather than the platform DialogInterface,
                    // so it can call dismiss or isShowing on it.
                    listener.onClick(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        };
    }

    public void show() {
        // The builder is read only here, so setters called after the first show do not change the
        // dialog that was built.
        if (dialog == null) {
            dialog = builder.create();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public interface OnButtonClickListener {
        void onClick(ConfirmDialog dialog);
    }

    /**
     * A named subtype that adds no methods.
     */
    public interface OnDialogClickListener extends OnButtonClickListener {
    }

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }
}
