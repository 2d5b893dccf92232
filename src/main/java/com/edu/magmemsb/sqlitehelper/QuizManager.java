/*
 * Reads the quiz status rows from the local DownloadDataBase and turns each row not marked as
 * synced into a QuizDetails.
 */
package com.edu.magmemsb.sqlitehelper;

import android.content.Context;
import android.database.Cursor;

import com.edu.magmemsb.model.QuizDetails;

import java.util.ArrayList;

public class QuizManager {

    public QuizManager() {
    }

    // the quiz statuses stored on the phone that the server does not have yet
    public ArrayList<QuizDetails> getStoredQuizzes(Context context) {
        ArrayList<QuizDetails> quizzes = new ArrayList<>();
        DownloadDataBase downloadDataBase = new DownloadDataBase(context);
        downloadDataBase.openDatabase();
        Cursor cursor = downloadDataBase.getQuizStatuses();
        while (cursor.moveToNext()) {
            // Column 14 is the sync flag. Only the exact value 1 counts as synced, so 0 or any
            // other number keeps the row.
            int synced = cursor.getInt(14);
            if (synced != 1) {
                // Columns 0 to 13 map by position onto the QuizDetails arguments, so the column
                // order of the query and the argument order must stay in step.
                quizzes.add(new QuizDetails(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), synced));
            }
        }
        cursor.close();
        // Each call opens and closes its own database handle, so no state carries over between
        // calls.
        downloadDataBase.close();
        return quizzes;
    }
}
