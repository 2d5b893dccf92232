/*
 * Tests the result screen QuizResult. A helper builds it with the extras QuizAct passes after a
 * finish. The tests check the shown counts, score and time, and the global rank loaded from the
 * server. They also check that the screen leads to a new attempt, to the solutions, and to a
 * top-ten sheet. The same top-ten rows are then expected from the MainPage menu's
 * TopTenRankActivity.
 */
package com.edu.magmemsb.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.QuizAct;
import com.edu.magmemsb.activity.QuizResult;
import com.edu.magmemsb.activity.TopTenRankActivity;
import com.edu.magmemsb.activity.Viewsolution;
import com.edu.magmemsb.fragment.TopRankFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QuizResultTest extends QuizFlow {

    /** The result screen as QuizAct opens it after a finish. */
    private static QuizResult result(String quizId, String correct, String wrong, String noOfQues) {
        Intent intent = new Intent(app(), QuizResult.class).putExtra("quizId", quizId).putExtra("quizCat", "1")
                .putExtra("quizSubCat", "1").putExtra("quizTitle", "Number Series").putExtra("Correct", correct)
                .putExtra("Wrong", wrong).putExtra("noOfQues", noOfQues).putExtra("timeTaken", "75000")
                .putExtra("minutes", "10").putExtra("quizStage", "SeeResult").putExtra("quizSubCatName", "Reasoning");
        // setup takes the activity to resumed, so its views and any rank request exist when the
        // helper returns.
        return Robolectric.buildActivity(QuizResult.class, intent).setup().get();
    }

    /**
     * The rank arrives asynchronously from the server, so tests wait for its text and do not read
     * it at once.
     */
    private static void waitForRank(QuizResult screen, String rank) {
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.global_rank_tv).equals(rank));
    }

    @Test
    public void resultShowsCountsScoreTimeAndGlobalRankAndLeadsOn() {
        QuizResult screen = result("1", "1", "1", "3");
        View shown = screen.getWindow().getDecorView();
        assertEquals("1. Number Series", text(shown, R.id.quiz_title_tv));
        assertEquals("Reasoning", text(shown, R.id.quiz_sub_cat_tv));
        assertEquals("1", text(shown, R.id.correct_ans_tv));
        assertEquals("1", text(shown, R.id.wrong_ans_tv));
        // The score is correct over question count, 1 of 3 here.
        assertEquals("1 / 3", text(shown, R.id.your_score_tv));
        // timeTaken 75000 ms is 75 seconds, shown as one minute and 15 seconds.
        assertEquals("01:15", text(shown, R.id.time_taken_tv));
        waitForRank(screen, "2 / 2"); // Ravi scored 2 in this quiz

        screen.findViewById(R.id.take_again_btn).performClick();
        // Take Again starts QuizAct at once with the Attempt stage, so nextStarted is read without
        // waiting.
        Intent again = nextStarted();
        assertEquals(QuizAct.class.getName(), again.getComponent().getClassName());
        assertEquals("Attempt", again.getStringExtra("quizStage"));
        assertEquals("1", again.getStringExtra("quizId"));

        // A fresh result screen is built because the first one already started QuizAct.
        result("1", "1", "1", "3").findViewById(R.id.view_solution_btn).performClick();
        assertEquals(Viewsolution.class.getName(), started(Viewsolution.class).getComponent().getClassName());
    }

    @Test
    public void topTenShowsInTheResultSheetAndFromTheMainPageMenu() {
        QuizResult screen = result("2", "2", "0", "2");
        // Quiz 2 is scored 2 of 2, which here puts this user first of two.
        waitForRank(screen, "1 / 2");
        screen.findViewById(R.id.top_ten_rank_tv).performClick();
        TopRankFragment[] sheet = new TopRankFragment[1];
        // The top-ten sheet is a fragment added asynchronously, so the wait scans the fragment
        // manager until one appears.
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof TopRankFragment) {
                    sheet[0] = (TopRankFragment) f;
                }
            }
            return sheet[0] != null;
        });
        assertRankers((RecyclerView) sheet[0].getDialog().findViewById(R.id.top_ten_rv));

        MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.top_ten_rank);
        TopTenRankActivity top = Robolectric.buildActivity(TopTenRankActivity.class, started(TopTenRankActivity.class)).setup().get();
        RecyclerView rankers = top.findViewById(R.id.top_ten_rv);
        waitFor(() -> rankers.getChildCount() == 2);
        assertRankers(rankers);
    }

    /**
     * Both the sheet and the activity must show the same two ranked rows, in rank order.
     */
    private static void assertRankers(RecyclerView rankers) {
        waitFor(() -> rankers.getChildCount() == 2);
        String[][] shown = {{"1", "Ravi", "3"}, {"2", "Asha", "2"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(shown[i][0], text(rankers.getChildAt(i), R.id.rank_tv));
            assertEquals(shown[i][1], text(rankers.getChildAt(i), R.id.rank_name_tv));
            assertEquals(shown[i][2], text(rankers.getChildAt(i), R.id.rank_score_tv));
        }
    }
}
