/*
 * When a dialog button is pressed, this finishes the quiz activity with RESULT_OK and an intent
 * naming QuizList. The quizAct field must be set first.
 */
package com.edu.magmemsb.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class BackToQuizListListener implements DialogInterface.OnClickListener {
    QuizAct quizAct;
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent=new Intent(quizAct,QuizList.class);
        quizAct.setResult(Activity.RESULT_OK, intent);
        quizAct.finish();
    }
}
