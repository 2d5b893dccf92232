/*
 * Tests the quiz list QuizList. It checks which quizzes it shows for the logged-in exam and how
 * the sub-category spinner filters them. It covers uploading stored statuses when the list opens,
 * highlighting from a notification, and downloading a tapped quiz with its images before QuizAct
 * starts. Rows are found by title with row(), and started() waits for the next activity intent.
 * Most tests rely on the server data the list loads and on the local database that
 * DownloadDataBase writes. Two of them stop the server or delete an image on it to take the
 * failing paths.
 */
package com.edu.magmemsb.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.QuizAct;
import com.edu.magmemsb.activity.QuizList;
import com.edu.magmemsb.activity.QuizResult;
import com.edu.magmemsb.sqlitehelper.DownloadDataBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class QuizListTest extends QuizFlow {

    @Test
    public void listShowsTheExamsCompleteQuizzesUnderDateHeadersAndTheSpinnerFilters() {
        QuizList list = openList();
        RecyclerView rows = list.findViewById(R.id.quiz_list_rv);
        assertEquals(3, rows.getChildCount()); // Ratios lacks a question, Constitution is of another exam
        // Each entry holds a title, a date header or null where the row's header is hidden, and
        // the short text giving question count and minutes.
        String[][] shown = {{"Number Series", "2026-12-02", "3Ques - 10 Min"}, {"Percentages", null, "2Ques - 5 Min"},
                {"Blood Relations", "2026-12-01", "1Ques - 2 Min"}};
        for (int i = 0; i < shown.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(shown[i][0], text(row, R.id.quiz_title_tv));
            assertEquals(shown[i][1] == null ? View.GONE : View.VISIBLE, row.findViewById(R.id.date_mention_tv).getVisibility());
            assertEquals(shown[i][2], text(row, R.id.quiz_small_desc_tv));
            // With no status stored, every quiz starts at the Attempt stage.
            assertEquals("Attempt", text(row, R.id.quiz_stage_tv));
        }

        Spinner subCategories = list.findViewById(R.id.sub_cat_quiz_spin);
        // The spinner's adapter is set only after sub categories load, so the test waits for both
        // entries before selecting one.
        waitFor(() -> subCategories.getAdapter() != null && subCategories.getAdapter().getCount() == 2);
        subCategories.setSelection(1);
        // Selecting the second sub category reloads the list, which narrows to that sub category's
        // single quiz.
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Aptitude", subCategories.getSelectedItem());
        assertEquals("Percentages", text(rows.getChildAt(0), R.id.quiz_title_tv));
    }

    @Test
    public void aSubCategoryWithoutQuizzesEmptiesTheList() {
        // Logs in for exam 2 instead of the exam the setup chose. Its second sub category has no
        // quizzes.
        logIn("1", 2);
        QuizList list = openList();
        RecyclerView rows = list.findViewById(R.id.quiz_list_rv);
        Spinner subCategories = list.findViewById(R.id.sub_cat_quiz_spin);
        waitFor(() -> subCategories.getAdapter() != null && subCategories.getAdapter().getCount() == 2);
        subCategories.setSelection(1);
        // The toast comes before the rows are cleared, so the test waits for each in turn.
        waitFor(() -> "No Material Found".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> rows.getChildCount() == 0);
        assertEquals("Economy", subCategories.getSelectedItem());
    }

    @Test
    public void statusesThatCannotBeUploadedOnOpeningSaySo() {
        // With the server stopped, every upload fails, which is the case under test.
        server.stop();
        DownloadDataBase db = new DownloadDataBase(app()); // a quiz left midway, not yet uploaded
        db.openDatabase();
        db.insertQuizStatus("2", "1", "2", "Percentages", "2", "5", "2026-12-02", "240000", "Resume", "0", "0", "60000", "1", "Aptitude", 0);
        db.close();
        // Opening the list tries to upload stored statuses first. The failure must show the
        // network toast.
        open(QuizList.class, new Intent(app(), QuizList.class));
        waitFor(() -> "Network problem, please try again".equals(ShadowToast.getTextOfLatestToast()));

        db.openDatabase(); // an answer alone, not yet uploaded
        // Removing the stored quiz status leaves only the answer status, so the second opening
        // tests that case alone.
        db.clearQuizTables();
        db.insertOrUpdateQuestionStatus("2", "0", "visited", "notreviewlater", "1", 0);
        db.close();
        // Reset so the next wait can't pass on the toast from the first opening.
        ShadowToast.reset();
        open(QuizList.class, new Intent(app(), QuizList.class));
        waitFor(() -> "Network problem, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aQuizNotificationHighlightsItsQuizInItsSubCategory() {
        Intent notification = new Intent(app(), QuizList.class).putExtra("from", "notification").putExtra("quiz_id", "2")
                .putExtra("quiz_title", "Percentages").putExtra("main_cat", "1").putExtra("sub_cat", "2");
        QuizList list = openList(notification);
        Spinner subCategories = list.findViewById(R.id.sub_cat_quiz_spin);
        RecyclerView rows = list.findViewById(R.id.quiz_list_rv);
        // The notification's sub category has to be selected, and the list has to narrow to its
        // one quiz, before the highlight is checked.
        waitFor(() -> "Aptitude".equals(subCategories.getSelectedItem()) && rows.getChildCount() == 1);
        // The notified quiz's title is drawn in the highlight colour.
        assertEquals(Color.parseColor("#6D4A84"), ((TextView) row(list, "Percentages").findViewById(R.id.quiz_title_tv)).getCurrentTextColor());
    }

    @Test
    public void tappingAQuizStoresItsQuestionsAndImagesAndOpensIt() {
        row(openList(), "Number Series").performClick();
        Intent opened = started(QuizAct.class);
        // The intent's extras are strings, including the question count.
        assertEquals("1", opened.getStringExtra("quizId"));
        assertEquals("Attempt", opened.getStringExtra("quizStage"));
        assertEquals("3", opened.getStringExtra("noOfQues"));

        DownloadDataBase db = new DownloadDataBase(app());
        db.openDatabase();
        Cursor questions = db.getQuestionsByQuiz("1");
        // All three questions of quiz 1 are stored before QuizAct starts.
        assertEquals(3, questions.getCount());
        questions.moveToPosition(1);
        assertTrue(new File(questions.getString(5)).exists()); // the question's image
        assertTrue(new File(questions.getString(14)).exists()); // its instruction's image
        db.close();

        QuizAct quiz = Robolectric.buildActivity(QuizAct.class, opened).setup().get();
        View first = page(quiz.findViewById(R.id.viewpager), 0);
        assertEquals("2, 4, 8, 16, ?", text(first, R.id.question_tv));
        assertEquals("32", text(first, R.id.option_two_rb));
        // Question 2 carries an image, so its image view is shown.
        assertEquals(View.VISIBLE, page(quiz.findViewById(R.id.viewpager), 1).findViewById(R.id.ques_iv).getVisibility());
        ((ViewPager) quiz.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Question 3's third option is hidden, which shows that options are drawn per question.
        assertEquals(View.GONE, page(quiz.findViewById(R.id.viewpager), 2).findViewById(R.id.option_three_rb).getVisibility());
    }

    @Test
    public void downloadingAndStartingAQuizLeavesNoCursorOpen() {
        // leftOpen counts CloseGuard reports whose stack passes through the named app method, so 0
        // means nothing opened there is left open.
        takeQuiz("Number Series");
        assertEquals(0, leftOpen("getQuestionStatusCount")); // whether the quiz has answers stored
        assertEquals(0, leftOpen("insertOrUpdateQuestionStatus")); // its first answers, stored anew
    }

    @Test
    public void aFailedImageDownloadSaysSoAndAnotherQuizCanBeTaken() {
        QuizList list = openList();
        // Deleting one image on the server makes the quiz download fail partway.
        server.delete("uploads/quiz/i12.png");
        row(list, "Number Series").performClick();
        waitFor(() -> "Some error occured".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog is dismissed, not left over the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress
        row(list, "Percentages").performClick();
        // A later tap on another quiz still downloads and starts QuizAct, so the failed download
        // doesn't block the list.
        assertEquals("2", started(QuizAct.class).getStringExtra("quizId"));
    }

    @Test
    public void aSecondTapDuringADownloadIsRefusedAndTheFirstQuizOpens() {
        QuizList list = openList();
        row(list, "Number Series").performClick();
        // The second tap comes while the first download is still running, and it is refused with a
        // toast.
        row(list, "Percentages").performClick();
        assertEquals("Please wait previous quiz to download", ShadowToast.getTextOfLatestToast());
        Intent opened = started(QuizAct.class);
        assertEquals("1", opened.getStringExtra("quizId"));
        assertEquals("Number Series", opened.getStringExtra("quizTitle"));
        QuizAct quiz = Robolectric.buildActivity(QuizAct.class, opened).setup().get();
        assertEquals("2, 4, 8, 16, ?", text(page(quiz.findViewById(R.id.viewpager), 0), R.id.question_tv));
    }

    @Test
    public void aQuizFinishedOfflineKeepsItsResultAndTheNextListUploadsIt() {
        ActivityController<QuizAct> controller = takeQuiz("Percentages");
        QuizAct quiz = controller.get();
        // Going offline makes the finish ask for confirmation and keep the result locally.
        network(false);
        page(quiz.findViewById(R.id.viewpager), 0).findViewById(R.id.option_one_rb).performClick();
        shadowOf(quiz).clickMenuItem(R.id.quiz_finish_menu);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView timer = quiz.findViewById(R.id.timer_tv);
        String stoppedAt = timer.getText().toString();
        idleFor(3);
        // While the finish dialog is showing, the clock stays stopped.
        assertEquals(stoppedAt, timer.getText().toString());
        // Confirming finishes QuizAct. Destroying the controller then ends its lifecycle before
        // the list opens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> quiz.isFinishing());
        controller.pause().stop().destroy();

        network(true);
        QuizList list = openList();
        // Once back online, the list uploads the stored result and the row changes to SeeResult,
        // so the test waits for both the row and its stage.
        waitFor(() -> row(list, "Percentages") != null && text(row(list, "Percentages"), R.id.quiz_stage_tv).equals("SeeResult"));
        row(list, "Percentages").performClick();
        Intent result = started(QuizResult.class);
        assertEquals("1", result.getStringExtra("Correct"));
        // The result comes from the stored answers: option one was right, and the other question
        // was left unanswered, which does not count as wrong.
        assertEquals("0", result.getStringExtra("Wrong"));
    }
}
