/*
 * Dialog button listener that cancels the dialog that delivered the click, whichever button was
 * pressed.
 */
package com.edu.magmemsb.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
