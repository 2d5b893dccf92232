/*
 * This dialog button handler cancels its own dialog, whichever button was pressed.
 */
package com.edu.magmemsb.activity;

import android.content.DialogInterface;

class QuizDialogCancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
