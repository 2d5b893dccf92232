/*
 * Keeps one app-wide progress dialog in a static field. show builds and displays a non-cancellable
 * Please wait... dialog unless one is already showing or the activity is finishing, and hide
 * dismisses it and clears the field. The other show and hide names simply forward to these two
 * methods.
 */
package com.edu.magmemsb.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressBarMan {

    private static ProgressDialog progressDialog;

    public static void show(Context context) {
        // A second call while the dialog is up does nothing, so nested calls still produce one
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Nothing is shown for an Activity that is finishing. Contexts that are not Activities
        // skip this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showProgress(Context context) {
        show(context);
    }

    public static void showProgressBar(Context context) {
        show(context);
    }

    public static void setCancelable(boolean cancelable) {
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    public static void hide() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window has gone with its activity
            }
        }
        // The field is cleared even when nothing was showing, so the old dialog and its context
        // are not kept, and the next show builds a new dialog.
        progressDialog = null;
    }

    public static void hideProgress() {
        hide();
    }

    public static void hideProgressBar() {
        hide();
    }

    public static void dismiss() {
        hide();
    }

    public static void dismissProgress() {
        hide();
    }
}
