/*
 * Keeps settings for a spinner dialog in fields and builds a fresh ProgressDialog from them on
 * each show(). show() first dismisses any dialog this wrapper made, so one wrapper drives one
 * dialog at a time. With a title, the platform's static ProgressDialog.show builds the dialog and
 * the dim and cancel settings are not applied there; without one, the dialog is built by hand with
 * the stored dim amount and cancel flag. Only setMessage also updates a dialog already on screen;
 * other setters take effect at the next show().
 */
package com.socket.scs.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * 转圈对话框
 */
public class ProgressDynDialog {

    private Context context;
    private CharSequence title;
    private CharSequence message;
    private ProgressDialog progressDialog;
    /**
     * Read only while building the dialog in show(), so changing it later has no effect on a
     * dialog already shown.
     */
    private boolean cancelable = false;

    /**
     * 为0代表完全透明,1表示全黑
     */
    private float dimAmount = 0.5f;

    public ProgressDynDialog(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    public ProgressDynDialog(Context context, CharSequence message, float dimAmount){
        this.context = context;
        this.message = message;
        this.dimAmount = dimAmount;
    }

    /**
     * This constructor keeps the default 0.5 dim amount, which the titled path never applies
     * anyway.
     */
    public ProgressDynDialog(Context context, CharSequence title, CharSequence message){
        this.context = context;
        this.message = message;
        this.title = title;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // Unlike the title, a new message is pushed to a dialog that is currently built.
        if (progressDialog != null)
            progressDialog.setMessage(message);
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isShowing(){
       // False before the first show() and after dismiss().
       return progressDialog != null? progressDialog.isShowing():false;
    }

    public void show(){
        // Closing the old dialog before replacing the field ensures it is not left on screen once
        // its reference is lost.
        dismiss();
        progressDialog = initAndShowProgressDialog(context, title, message);
    }

    public void dismiss(){
        // The reference is kept after dismissing, so getProgressDialog still returns the closed
        // dialog.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * 创建progress dialog
     */
    private ProgressDialog initAndShowProgressDialog(Context context, CharSequence title, CharSequence message){
        if (title != null)
            progressDialog = ProgressDialog.show(context, title, message);
        else {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setMax(100);
            // These give a progress of 30 and secondary progress of 70 out of the 100 max set
            // above.
            progressDialog.incrementProgressBy(30);
            progressDialog.incrementSecondaryProgressBy(70);
            progressDialog.setCancelable(cancelable);
            // FLAG_DIM_BEHIND is what makes the window's dimAmount darken the screen behind it.
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.show();
            // The attributes are read and written back only after show(), so dimAmount is set on
            // the live window.
            WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
            lp.dimAmount = dimAmount;
            progressDialog.getWindow().setAttributes(lp);
        }
        if (cancelable){
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back dismisses the dialog, and returning false lets the dialog's own back
                    // handling run as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        progressDialog.dismiss();
                    }
                    return false;
                }
            });
        }

        return progressDialog;
    }

}
