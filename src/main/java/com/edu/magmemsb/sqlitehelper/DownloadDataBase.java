/*
 * Keeps a local SQLite store of downloaded files, quiz summaries, quiz questions and per-question
 * answer state, with a synced flag on quiz and question state rows. The constructor only prepares
 * the helper. openDatabase must run before any other method, and close releases the handle. Query
 * methods return open cursors that the caller must close. Rows are matched by their quizId and
 * questionId text values, because the tables have no keys of their own.
 */
package com.edu.magmemsb.sqlitehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadDataBase {

    /**
     * Owns the schema and the version number; the file is created or upgraded on the first
     * getWritableDatabase call.
     */
    MyHelper dbHelper;
    /**
     * Null until openDatabase runs; every query, insert and update goes through it.
     */
    SQLiteDatabase database;




    public void openDatabase(){

       // Opens the file, running onCreate or onUpgrade first if needed, and keeps a writable
       // handle.
       database=dbHelper.getWritableDatabase();
    }


    public DownloadDataBase(Context context){

        // Version 2: a file stored at version 1 goes through onUpgrade when first opened.
        dbHelper = new MyHelper(context, "magmeguru.db", null, 2);
    }

    /**
     * Keeps one answer state per quiz and question pair. For example, the first call for quiz "7",
     * question "3" inserts a row, and a later call with a new selectedOption overwrites that row.
     */
    public void insertOrUpdateQuestionStatus(String quizId, String questionId, String visited, String reviewLater, String selectedOption, int syncStatus) {
        ContentValues values = new ContentValues();
        values.put("quizId", quizId);
        values.put("questionId", questionId);
        values.put("visited", visited);
        values.put("reviewLater", reviewLater);
        values.put("selectedOption", selectedOption);
        values.put("synced", syncStatus);

        // Check if row exists first, then update or insert
        Cursor cursor = database.query("questionstatus", null,
                "quizId=? AND questionId=?",
                new String[]{quizId, questionId}, null, null, null);

        if (cursor.getCount() > 0) {
            database.update("questionstatus", values, "quizId=? AND questionId=?",
                    new String[]{quizId, questionId});
            cursor.close();
        } else {
            cursor.close();
            // insert returns the new row id, or -1 if the row was rejected; the value is only
            // logged.
            long insertreturn = database.insert("questionstatus", null, values);
            Log.e("insertreturn", "--" + insertreturn);
        }
    }

    /**
     * Updates stage, counts, time and synced on an existing quiz row and never inserts, so a
     * quizId with no row from insertQuizStatus changes nothing. remainTime and lastAttendQues keep
     * their old values.
     */
    public void updateQuizResults(String quizId, String stage, String correct, String wrong, String timeTaken, int syncStatus) {
        ContentValues values = new ContentValues();
        values.put("quizStage", stage);
        values.put("correctCnt", correct);
        values.put("wrongCnt", wrong);
        values.put("timeTaken", timeTaken);
        values.put("synced", syncStatus);
        database.update("quizstatus", values, "quizId= ?", new String[]{quizId});
    }

    /**
     * Returns an open cursor, possibly empty, over all state rows of the quiz; the caller must
     * close it.
     */
    public Cursor getQuestionStatusByQuiz(String quizId) {
        Cursor cursor = database.query("questionstatus", null, "quizId=?",
                new String[]{quizId}, null, null, null);
        if(cursor.getCount()>0){
        }

        return cursor;
    }

    /**
     * Saves a quiz's in-progress state, including remaining time and last attended question, onto
     * its existing row; like updateQuizResults, it inserts nothing when no row matches.
     */
    public void updateQuizProgress(String quizId, String quizStage, String remainTime, String lastAttendedQuestionId,
                                   String attendedCorrect, String attendedWrong, String timeTaken, int syncStatus) {
        ContentValues values = new ContentValues();
        values.put("quizStage", quizStage);
        values.put("remainTime", remainTime);
        values.put("lastAttendQues", lastAttendedQuestionId);
        values.put("correctCnt", attendedCorrect);
        values.put("wrongCnt", attendedWrong);
        values.put("timeTaken", timeTaken);
        values.put("synced", syncStatus);
        database.update("quizstatus", values, "quizId= ?", new String[]{quizId});
    }


    /**
     * Counts by loading every matching row and reading the cursor size, and closes the cursor
     * before returning; an unknown quizId yields 0.
     */
    public int getQuestionStatusCount(String quizId){
        Cursor cursor = database.query("questionstatus", null, "quizId=?",
                new String[]{quizId}, null, null, null);

        if(cursor!=null && cursor.getCount()>0){
            int count = cursor.getCount();
            cursor.close();
            return count;
        }else {
            if(cursor!=null) cursor.close();
            return 0;
        }

    }

    /**
     * After this, openDatabase must be called again before any other method, because the field
     * still refers to the closed handle.
     */
    public void close(){

        database.close();
    }

    public void closeDatabase(){
        close();
    }


    /**
     * Returns every downloads row, with _id, filename, category, path and date, in no specified
     * order; the caller closes the cursor.
     */
    public Cursor getDownloads(){
        Cursor c=database.query("downloads",null,null,null,null,null,null);

        return c;

    }


    public void insertDownload(String fileName, String categName, String filePath, String downloadDate){



        ContentValues cv = new ContentValues();
        cv.put("filename", fileName);
        cv.put("category", categName);
        cv.put("date", downloadDate);
        cv.put("path", filePath);

         // _id is an integer primary key, so SQLite assigns it when it is omitted; the insert
         // result is not checked.
         database.insert("downloads",null,cv);
    }

    /**
     * Empties all four tables but keeps their schema; clearQuizTables does the same except for
     * downloads.
     */
    public void clearAllTables(){
        database.execSQL("delete from downloads");
        database.execSQL("delete from quizstatus");
        database.execSQL("delete from questions");
        database.execSQL("delete from questionstatus");

    }

    public void insertQuizStatus(String quizId, String quizCategory, String quizSubCategory,
                                 String quizTitle, String numberQuestions, String minutes,
                                 String quizUploadDate, String quizRemainTime, String quizStage,
                                 String quizCorrect, String quizWrong, String quizTimeTaken,
                                 String lastAttemptQues, String quizSubCatName, int syncStatus) {

        ContentValues values = new ContentValues();
        values.put("quizId", quizId);
        values.put("quizCat", quizCategory);
        values.put("quizSubCat", quizSubCategory);
        values.put("quizTitle", quizTitle);
        values.put("noOfQues", numberQuestions);
        values.put("minutes", minutes);
        values.put("quizUploadDate", quizUploadDate);
        values.put("remainTime", quizRemainTime);
        values.put("quizStage", quizStage);
        values.put("correctCnt", quizCorrect);
        values.put("wrongCnt", quizWrong);
        values.put("timeTaken", quizTimeTaken);
        values.put("lastAttendQues", lastAttemptQues);
        values.put("subCatName", quizSubCatName);
        values.put("synced", syncStatus);

        // There is no existence check, so inserting the same quizId twice leaves two rows, and the
        // update methods then change both.
        database.insert("quizstatus", null, values);
    }

    public Cursor getQuizStatuses(){
        Cursor cursor = database.query("quizstatus", null, null,
                null, null, null, null);

        return cursor;
    }

    public void clearQuizTables() {
        database.execSQL("delete from quizstatus");
        database.execSQL("delete from questions");
        database.execSQL("delete from questionstatus");
    }

    public void insertQuestion(String quizId, String quizCategory, String quizSubCategory, String quizTitle,
                               String questionId, String questionImage, String questionText,
                               String optionOne, String optionTwo, String optionThree, String optionFour,
                               String correctAnswer, String explanationImage, String explanationText,
                               String instructionImage1, String instructionImage2, String instructionImage3,
                               String instructionText) {
        ContentValues values = new ContentValues();
        values.put("quizId", quizId);
        values.put("quizCat", quizCategory);
        values.put("quizSubCat", quizSubCategory);
        values.put("quizTitle", quizTitle);
        values.put("questionId", questionId);
        values.put("questionImg", questionImage);
        values.put("questionText", questionText);
        values.put("optionOne", optionOne);
        values.put("optionTwo", optionTwo);
        values.put("optionThree", optionThree);
        values.put("optionFour", optionFour);
        values.put("correctAnswer", correctAnswer);
        values.put("explainImg", explanationImage);
        values.put("explainText", explanationText);
        values.put("instructImgOne", instructionImage1);
        values.put("instructImgTwo", instructionImage2);
        values.put("instructImgThree", instructionImage3);
        values.put("instructText", instructionText);

        long result = database.insert("questions", null, values);
        Log.e("quizques", result != -1 ? "-- inserted --" : "-- rejected --");
    }
    /**
     * Returns an open cursor over the quiz's question rows in no specified order; the caller must
     * close it.
     */
    public Cursor getQuestionsByQuiz(String quizId) {
        Cursor cursor = database.query("questions", null, "quizId=?",
                new String[]{quizId}, null, null, null);
        if(cursor.getCount()>0){
        }
        return cursor;
    }
    /**
     * Returns state rows for every quiz, whatever their synced value.
     */
    public Cursor getQuestionStatuses(){
        Cursor cursor = database.query("questionstatus", null, null,
                null, null, null, null);
        if(cursor.getCount()>0){
        }

        return cursor;
    }

// ---------------------------------------------
// MyHelper Database Helper Class
// ---------------------------------------------
    class MyHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper compares this version with the one stored in the file to choose between
         * onCreate and onUpgrade.
         */
        public MyHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * Runs only for a new file and builds the version 2 schema directly, synced columns
         * included, so onUpgrade's column additions never apply to files made here.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL("create table downloads(_id integer primary key,filename text,category text,path text,date text)");
            sqLiteDatabase.execSQL("create table quizstatus(quizId text,quizCat text,quizSubCat text,quizTitle text,noOfQues text,minutes text,quizUploadDate text,remainTime text,quizStage text,correctCnt text,wrongCnt text,timeTaken text,lastAttendQues text,subCatName text,synced integer)");
            sqLiteDatabase.execSQL("create table questions(quizId text,quizCat text,quizSubCat text,quizTitle text,questionId text,questionImg text,questionText text,optionOne text,optionTwo text,optionThree text,optionFour text,correctAnswer text,explainImg text,explainText text,instructImgOne text,instructImgTwo text,instructImgThree text,instructText text)");
            sqLiteDatabase.execSQL("create table questionstatus(quizId text,questionId text,visited text,reviewLater text,selectedOption text,synced integer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // Only the move to version 2 is handled. quizstatus and questionstatus gain synced
            // with default 0, so existing rows hold 0. Two tables that the current schema does not
            // create are dropped.
            if (newVersion == 2) {

                // Add synced column
                sqLiteDatabase.execSQL("ALTER TABLE quizstatus ADD COLUMN synced INTEGER DEFAULT 0");
                sqLiteDatabase.execSQL("ALTER TABLE questionstatus ADD COLUMN synced INTEGER DEFAULT 0");

                // Drop old tables that may exist in previous versions
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS favouriteMat");
                sqLiteDatabase.execSQL("DROP TABLE IF EXISTS matIdLst");
            }
        }
    }

}
