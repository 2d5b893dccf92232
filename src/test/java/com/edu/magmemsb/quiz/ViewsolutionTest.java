/*
 * Tests the solution screen Viewsolution on a quiz whose questions and answers are put straight
 * into the database, as QuizList would store them. Its marker helper reads which indicator
 * drawable, if any, each option shows. The test checks the right option and the chosen wrong
 * option on each page, the correct answer and explanation text, and the drawer's answer counts.
 */
package com.edu.magmemsb.quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.Viewsolution;
import com.edu.magmemsb.sqlitehelper.DownloadDataBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewsolutionTest extends QuizFlow {

    /**
     * Returns 0 for a hidden marker, otherwise the resource id its drawable was made from, so
     * tests can compare it with R.drawable ids.
     */
    private static int marker(View page, int id) {
        ImageView marker = page.findViewById(id);
        return marker.getVisibility() != View.VISIBLE ? 0 : shadowOf(marker.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void solutionsMarkTheRightAndTheChosenOptionAndShowTheExplanationAndCounts() {
        DownloadDataBase db = new DownloadDataBase(app()); // as QuizList stores a downloaded quiz and its answers
        db.openDatabase();
        // For the first question, the right answer is stored as 0 and the chosen option as 1. As
        // zero-based options, that is option one (green) and option two (red).
        db.insertQuestion("2", "1", "2", "MCQ", "0", null, "10% of 50?", "5", "10", "0.5", "50", "0", null, "50 / 10 = 5", null, null, null, null);
        db.insertQuestion("2", "1", "2", "MCQ", "1", null, "25% of 80?", "25", "20", "40", "16", "1", null, null, null, null, null, null);
        db.insertOrUpdateQuestionStatus("2", "0", "visited", "notreviewlater", "1", 1);
        // The second question is marked for review with choice -1, meaning nothing chosen. Only
        // its right option, two, gets a marker.
        db.insertOrUpdateQuestionStatus("2", "1", "visited", "reviewlater", "-1", 1);
        db.close();

        Intent intent = new Intent(app(), Viewsolution.class).putExtra("quizId", "2").putExtra("quizTitle", "Percentages")
                .putExtra("noOfQues", "2").putExtra("minutes", "5").putExtra("quizStage", "Attempt");
        Viewsolution solution = Robolectric.buildActivity(Viewsolution.class, intent).setup().get();
        ViewPager pager = solution.findViewById(R.id.viewpager);
        View wrong = page(pager, 0);
        assertEquals(R.drawable.rect_green_indi, marker(wrong, R.id.option_one_indi_iv));
        assertEquals(R.drawable.rect_red_indi, marker(wrong, R.id.option_two_indi_iv));
        // An option that is neither right nor chosen shows no marker.
        assertEquals(0, marker(wrong, R.id.option_three_indi_iv));
        assertEquals("5", text(wrong, R.id.correct_answer_tv));
        assertEquals("50 / 10 = 5", text(wrong, R.id.explanation_tv));

        View unanswered = page(pager, 1);
        assertEquals(0, marker(unanswered, R.id.option_one_indi_iv));
        assertEquals(R.drawable.rect_green_indi, marker(unanswered, R.id.option_two_indi_iv));
        // A question with no explanation hides the explanation header.
        assertEquals(View.GONE, unanswered.findViewById(R.id.explanation_header_lay).getVisibility());

        shadowOf(solution).clickMenuItem(R.id.quiz_filter_menu);
        idleFor(1);
        View drawer = solution.getWindow().getDecorView();
        // One question answered, one unanswered but marked for review, and none left unvisited.
        assertEquals("1", text(drawer, R.id.answer_cnt_tv));
        assertEquals("1", text(drawer, R.id.review_unanswered_cnt_tv));
        assertEquals("0", text(drawer, R.id.not_attend_cnt_tv));
    }
}
