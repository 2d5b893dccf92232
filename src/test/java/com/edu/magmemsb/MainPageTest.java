/*
 * Robolectric tests of MainPage. They cover the feed's carousels and links, the empty feed state,
 * the hub's cards and search item, unread badges that drop after a material is read, and landing
 * from opened notifications. The helpers fetch a list row by adapter position, a view's text, a
 * tab's fragment view and a badge's visible count. Each test logs a user in, builds the page with
 * from set to normal, and waits with waitFor until the asynchronous loads show up.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.activity.CurrentAffair;
import com.edu.magmemsb.activity.ExamSyllabus;
import com.edu.magmemsb.activity.ExpectedQuestion;
import com.edu.magmemsb.activity.FavouriteVertical;
import com.edu.magmemsb.activity.GovtSchemes;
import com.edu.magmemsb.activity.JobExamNotification;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.QuizList;
import com.edu.magmemsb.activity.SearchOption;
import com.edu.magmemsb.activity.SubCatActivity;
import com.edu.magmemsb.activity.SubjectAct;
import com.edu.magmemsb.fragment.FeedFrag;
import com.edu.magmemsb.fragment.StudyMaterialFrag;
import com.edu.magmemsb.model.localcheck.AddToReadReq;
import com.edu.magmemsb.retofitpack.RetroclientLocal;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainPageTest extends StandInTest {

    private static ActivityController<MainPage> mainPage() {
        // setup takes the activity through create, start and resume, so its loads have begun
        // before the test touches the page.
        return Robolectric.buildActivity(MainPage.class, new Intent(app(), MainPage.class).putExtra("from", "normal")).setup();
    }

    private static View row(MainPage page, int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not yet bound or laid out,
        // which is why the tests wait for rows to be non-null.
        RecyclerView.ViewHolder holder = ((RecyclerView) page.findViewById(listId)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view of the tab that is a kind of fragment, or null before it has one. */
    private static View tab(MainPage page, Class<?> kind) {
        // Returns the view of the first fragment of that class. The pager may not have built that
        // tab yet, and then the result is null.
        for (androidx.fragment.app.Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** A badge's count, or "" when it is hidden. */
    private static String badge(View tab, int id) {
        // A hidden badge compares equal to the empty string, whatever text it still holds.
        return tab.findViewById(id).getVisibility() == View.VISIBLE ? text(tab, id) : "";
    }

    @Test
    public void theFeedShowsItsCarouselsAndOpensTheirMaterialsAndQuizzes() {
        logIn("1", 1);
        MainPage page = mainPage().get();
        // Also waits for the second current-affair row, because the next and prev arrows below
        // need two items to scroll between.
        waitFor(() -> row(page, R.id.current_affair_rv, 1) != null && row(page, R.id.job_exam_rv, 0) != null && row(page, R.id.quiz_feed_rv, 0) != null);
        assertEquals("SBI Clerk", text(row(page, R.id.job_exam_rv, 0), R.id.feed_mat_name_tv));
        assertEquals("Number Series", text(row(page, R.id.quiz_feed_rv, 0), R.id.quiz_title_tv));
        LinearLayoutManager affairs = (LinearLayoutManager) ((RecyclerView) page.findViewById(R.id.current_affair_rv)).getLayoutManager();
        // next_iv moves the carousel by one item, so the first fully visible position goes from 0
        // to 1, and prev_iv brings it back to 0.
        page.findViewById(R.id.next_iv).performClick();
        waitFor(() -> affairs.findFirstCompletelyVisibleItemPosition() == 1);
        page.findViewById(R.id.prev_iv).performClick();
        waitFor(() -> affairs.findFirstCompletelyVisibleItemPosition() == 0);

        row(page, R.id.current_affair_rv, 0).performClick();
        Intent material = nextStarted();
        assertEquals(CurrentAffair.class.getName(), material.getComponent().getClassName());
        assertEquals("feed", material.getStringExtra("from"));
        assertEquals("particular", material.getStringExtra("Operation"));
        // The matName extra must equal the name shown on the row that was tapped.
        assertEquals(text(row(page, R.id.current_affair_rv, 0), R.id.feed_mat_name_tv), material.getStringExtra("matName"));

        row(page, R.id.job_exam_rv, 0).performClick();
        assertEquals(JobExamNotification.class.getName(), nextStarted().getComponent().getClassName());
        row(page, R.id.quiz_feed_rv, 0).performClick();
        assertEquals(QuizList.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.affair_viewall).performClick();
        assertEquals("normal", nextStarted().getStringExtra("from"));
        page.findViewById(R.id.quiz_view_all).performClick();
        assertEquals(QuizList.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anEmptyFeedShowsTheLoadingTextInPlaceOfTheCard() {
        logIn("1", 2);
        MainPage page = mainPage().get();
        // With this login the current-affair list comes back empty. The card is then gone and
        // load_error_affair_tv shows the material_loading string.
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.load_error_affair_tv).length() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.current_affair_cv).getVisibility());
        assertEquals(page.getString(R.string.material_loading), text(page.getWindow().getDecorView(), R.id.load_error_affair_tv));
    }

    @Test
    public void theHubsCardsOpenTheirScreens() {
        logIn("1", 1);
        MainPage page = mainPage().get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The hub is pager page 1, and its cards exist only once the pager has built that page.
        waitFor(() -> page.findViewById(R.id.subject_cv_large) != null);
        // cards and screens are parallel arrays: card i must open screens[i]. That is why both
        // video cards map to YouTubePlaylist.
        int[] cards = {R.id.subject_cv_large, R.id.current_affair_cv_large, R.id.exam_syllabus_cv, R.id.exam_tips_cv_large,
                R.id.expected_ques_cv_large, R.id.scheme_cv_large, R.id.video_class_cv, R.id.video_class_cv_large, R.id.download_cv_large};
        Class<?>[] screens = {SubjectAct.class, CurrentAffair.class, ExamSyllabus.class, JobExamNotification.class,
                ExpectedQuestion.class, GovtSchemes.class, YouTubePlaylist.class, YouTubePlaylist.class, FavouriteVertical.class};
        for (int i = 0; i < cards.length; i++) {
            page.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // The search item is in the options menu, and shadowOf clicks it without opening a real
        // menu.
        shadowOf(page).clickMenuItem(R.id.search_item);
        assertEquals(SearchOption.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void badgesShowTheUnreadCountsAndDropAfterReading() throws Exception {
        logIn("1", 1);
        ActivityController<MainPage> controller = mainPage();
        MainPage page = controller.get();
        View feed = tab(page, FeedFrag.class);
        // The feed badges expected here are 4 quizzes, 2 current affairs and 1 job exam.
        waitFor(() -> badge(feed, R.id.quiz_count_tv).equals("4"));
        assertEquals("2", badge(feed, R.id.current_affair_count_tv));
        assertEquals("1", badge(feed, R.id.job_exam_count_tv));

        // the reader marks the only exam-syllabus material read, as CheckPager does
        RetroclientLocal.getApiInterfaceLocal().addToReadStatus(new AddToReadReq("1", "121", "Exam Syllabus Tips", "1", "Banking", "Prelims")).execute();
        // The pause and resume are expected to refresh the counts after the read recorded above.
        controller.pause().resume();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        // A subject count of 5 shows that the hub has loaded its counts before the exam-syllabus
        // badge is checked.
        waitFor(() -> tab(page, StudyMaterialFrag.class) != null && badge(tab(page, StudyMaterialFrag.class), R.id.subject_count_tv).equals("5"));
        View hub = tab(page, StudyMaterialFrag.class);
        // After its only material, id 121, is read, the exam-syllabus count reaches zero and the
        // badge hides, so it reads as the empty string.
        waitFor(() -> badge(hub, R.id.exam_syllabus_count_tv).equals(""));
        assertEquals("1", badge(hub, R.id.job_exam_count_tv));
        assertEquals("2", badge(hub, R.id.current_affair_count_tv));
        assertEquals("2", badge(hub, R.id.expect_ques_count_tv));
        assertEquals("1", badge(hub, R.id.govt_scheme_count_tv));
    }

    @Test
    public void anOpenedNotificationLandsAtItsMaterialOrQuiz() throws Exception {
        logIn("1", 1);
        // A material payload: main category 1, the category path Job Exam Notification, Banks and
        // one bank, and id 151. It leads through MainPage, the job exam screen and SubCatActivity
        // to CheckPager.
        OneSignal.notificationOpened(new JSONObject().put("name", "Bank Recruitment").put("main", "1").put("sub_name", "Job Exam Notification")
                .put("sub_two_name", "Banks").put("sub_three_name", "SBI").put("image", "uploads/material/151.png").put("id", "151"));
        follow(MainPage.class);
        follow(JobExamNotification.class);
        follow(SubCatActivity.class);
        CheckPager reader = follow(CheckPager.class);
        // Waits until the reader's action bar has a title. Then the page's name view must show the
        // same title as the feed's first job-exam row.
        waitFor(() -> "SBI Clerk".equals(reader.getSupportActionBar().getTitle() == null ? null : pageName(reader)));

        // A quiz payload goes from MainPage straight to QuizList, with from set to notification
        // and the quiz id and title as extras.
        OneSignal.notificationOpened(new JSONObject().put("quiz_id", "2").put("quiz_title", "Percentages").put("main_cat", "1").put("sub_cat", "2"));
        MainPage page = follow(MainPage.class);
        Intent quiz = nextStarted();
        assertEquals(QuizList.class.getName(), quiz.getComponent().getClassName());
        assertEquals("notification", quiz.getStringExtra("from"));
        assertEquals("2", quiz.getStringExtra("quiz_id"));
        assertEquals("Percentages", quiz.getStringExtra("quiz_title"));
        // turning the phone does not open the quiz again
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
    }

    private static String pageName(CheckPager reader) {
        // Returns null while the reader has no page with a name view.
        View page = reader.findViewById(R.id.mat_name_tv);
        return page == null ? null : ((TextView) page).getText().toString();
    }
}
