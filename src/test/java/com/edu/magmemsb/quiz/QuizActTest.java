/*
 * Tests the quiz-taking screen QuizAct through the QuizFlow helpers. Each test either opens a quiz
 * from the list or builds QuizAct from an intent. It then acts on pager pages, the drawer, the
 * menu or the clock, and checks what the screen shows or which intent it starts next. The main
 * looper moves only when a test calls idleFor or a wait, so timers and posted work run only at
 * those points. The tests cover counting answers and finishing, leaving and resuming, pausing the
 * clock, and instructions made of a third image alone.
 */
package com.edu.magmemsb.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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
import java.io.IOException;
import java.nio.file.Files;

import standin.StandInServer;

public class QuizActTest extends QuizFlow {

    @Test
    public void takingAQuizCountsTheAnswersAndFinishingOnlineOpensTheResult() {
        // takeQuiz taps the row, waits for the list to start QuizAct and builds it with setup, so
        // the quiz's questions are already stored when the pager loads.
        QuizAct quiz = takeQuiz("Number Series").get();
        // Turns the network on before the finish, so the finish takes the online path that opens
        // QuizResult directly.
        network(true);
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        // Question 1 is answered right and, by the next click, marked for review later.
        page(pager, 0).findViewById(R.id.option_two_rb).performClick(); // right
        quiz.findViewById(R.id.review_later_lay).performClick();
        pager.setCurrentItem(1);
        // page() finds a page by its question number among the pager's children and throws
        // AssertionError when that page is not a child, so the pager is moved to the question
        // first.
        page(pager, 1).findViewById(R.id.instruct_view_lay).performClick();
        TextView instruction = ShadowDialog.getLatestDialog().findViewById(R.id.instruct_tv);
        assertEquals("Look at the figures in order.", instruction.getText().toString());
        // Dismissed so that later dialog checks don't find this dialog.
        ShadowDialog.getLatestDialog().dismiss();
        pager.setCurrentItem(2);
        page(pager, 2).findViewById(R.id.option_two_rb).performClick(); // wrong; question 2 stays unanswered

        // The filter menu opens the drawer. Opening it again without animation leaves it fully
        // open, so its counts and palette are laid out.
        shadowOf(quiz).clickMenuItem(R.id.quiz_filter_menu);
        ((DrawerLayout) quiz.findViewById(R.id.quiz_drawer_lay)).openDrawer(GravityCompat.END, false); // the slide ends open
        idleFor(1);
        // Question 3 counts as answered, question 1 as answered and marked for review, and
        // question 2 as seen but unanswered. No question is left unvisited, so not attended is 0.
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.answer_cnt_tv));
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.unanswered_cnt_tv));
        assertEquals("1", text(quiz.getWindow().getDecorView(), R.id.review_answered_cnt_tv));
        assertEquals("0", text(quiz.getWindow().getDecorView(), R.id.not_attend_cnt_tv));
        RecyclerView palette = quiz.findViewById(R.id.quiz_filter_rv);
        // The palette has one cell per question, three for this quiz.
        assertEquals(3, palette.getChildCount());
        // Tapping a palette cell moves the pager to that question, here back to item 0.
        palette.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        shadowOf(quiz).clickMenuItem(R.id.quiz_finish_menu);
        // started() skips intents for other classes until one for QuizResult comes, and fails the
        // wait if none does.
        Intent result = started(QuizResult.class);
        assertEquals("1", result.getStringExtra("Correct"));
        assertEquals("1", result.getStringExtra("Wrong")); // the unanswered question is not wrong
        assertEquals("SeeResult", result.getStringExtra("quizStage"));
    }

    @Test
    public void leavingMidQuizKeepsThePlaceTimeAndAnswersAndReopeningResumesThere() {
        // The controller is kept so the test can drive the lifecycle as leaving the screen would.
        ActivityController<QuizAct> controller = takeQuiz("Number Series");
        QuizAct quiz = controller.get();
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        page(pager, 0).findViewById(R.id.option_two_rb).performClick();
        pager.setCurrentItem(2);
        // Three seconds run on the clock, so the saved remaining time can be compared with the
        // text shown on leaving.
        idleFor(3);
        String leftAt = text(quiz.getWindow().getDecorView(), R.id.timer_tv);
        // Pausing and stopping is what leaves the quiz. The list then shows the quiz as Resume.
        controller.pause().stop();

        QuizList list = openList();
        // The list loads its rows asynchronously, so the test waits until this row's stage reads
        // Resume.
        waitFor(() -> text(row(list, "Number Series"), R.id.quiz_stage_tv).equals("Resume"));
        row(list, "Number Series").performClick();
        Intent again = started(QuizAct.class);
        assertEquals("Resume", again.getStringExtra("quizStage"));
        // lastAttendQues is the zero-based pager item, 2 for the third question.
        assertEquals("2", again.getStringExtra("lastAttendQues"));
        long remain = Long.parseLong(again.getStringExtra("remainTime"));
        // remainTime is in milliseconds and is formatted as minutes and seconds. For example,
        // 595000 gives 595000 / 60000 = 9 and 595 % 60 = 55, which is "09:55" and must equal the
        // timer text at leaving.
        assertEquals(leftAt, String.format("%02d:%02d", remain / 60000, remain / 1000 % 60));

        // A new QuizAct built from the resume intent must open at the saved item and show the
        // saved answer.
        QuizAct resumed = Robolectric.buildActivity(QuizAct.class, again).setup().get();
        ViewPager resumedPager = resumed.findViewById(R.id.viewpager);
        assertEquals(2, resumedPager.getCurrentItem());
        resumedPager.setCurrentItem(0);
        assertTrue(((RadioButton) page(resumedPager, 0).findViewById(R.id.option_two_rb)).isChecked());
    }

    @Test
    public void pauseStopsTheClockAndAnswersAndTheClockRunsOnAfterTheAppComesBack() {
        ActivityController<QuizAct> controller = takeQuiz("Percentages");
        QuizAct quiz = controller.get();
        TextView timer = quiz.findViewById(R.id.timer_tv);
        // The first tap on play_pause stops the clock.
        quiz.findViewById(R.id.play_pause_iv).performClick();
        String pausedAt = timer.getText().toString();
        idleFor(3);
        assertEquals(pausedAt, timer.getText().toString());
        // While paused, a selection is refused with a toast.
        page(quiz.findViewById(R.id.viewpager), 0).findViewById(R.id.option_one_rb).performClick();
        assertEquals("Selection will not be taken", ShadowToast.getTextOfLatestToast());

        // The second tap starts the clock again, so its text moves on within two seconds.
        quiz.findViewById(R.id.play_pause_iv).performClick();
        idleFor(2);
        String before = timer.getText().toString();
        assertNotEquals(pausedAt, before);
        // A full stop-and-restart cycle, as when the app goes to the background and returns. The
        // clock must keep running afterwards.
        controller.pause().stop().restart().start().resume();
        idleFor(3);
        assertNotEquals(before, timer.getText().toString());
    }

    @Test
    public void aThirdInstructionImageShowsInTheInstructions() throws IOException {
        // The image goes in the app's Pictures folder, which the QuizFlow setup placed under the
        // external storage the FileProvider knows.
        File picture = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "i51.png");
        Files.write(picture.toPath(), StandInServer.BLANK_PNG);
        // Constitution belongs to another exam and is not listed for this user. So its question is
        // stored directly, and QuizAct is opened with the extras the list passes.
        DownloadDataBase db = new DownloadDataBase(app()); // a question whose instructions are a third image alone
        db.openDatabase();
        db.insertQuestion("5", "2", "3", "MCQ", "0", null, "Which article is shown?", "14", "21", null, null, "1", null, null, null, null, picture.getPath(), null);
        db.close();
        Intent intent = new Intent(app(), QuizAct.class).putExtra("quizId", "5").putExtra("quizTitle", "Constitution")
                .putExtra("noOfQues", "1").putExtra("minutes", "5").putExtra("quizStage", "Attempt");
        QuizAct quiz = Robolectric.buildActivity(QuizAct.class, intent).setup().get();
        View instructions = page(quiz.findViewById(R.id.viewpager), 0).findViewById(R.id.instruct_view_lay);
        // The instructions link must show even though the question has no instruction text.
        assertEquals(View.VISIBLE, instructions.getVisibility());
        instructions.performClick();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.instruct_img_three).getVisibility());
    }
}
