package com.edu.magmemsb.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.CheckPager;
import com.edu.magmemsb.FavouritePager;
import com.edu.magmemsb.NoNetworkActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.StandInTest;
import com.edu.magmemsb.activity.CurrentAffair;
import com.edu.magmemsb.activity.ExamSyllabus;
import com.edu.magmemsb.activity.ExpectedQuestion;
import com.edu.magmemsb.activity.FavouriteVertical;
import com.edu.magmemsb.activity.GovtSchemes;
import com.edu.magmemsb.activity.JobExamNotification;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.SearchOption;
import com.edu.magmemsb.activity.SubCatActivity;
import com.edu.magmemsb.activity.SubjectAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StudyMaterialTest extends StandInTest {


    /**
     * The "from" value that marks an ordinary tap; the notification test checks tiles pass
     * "normal" on.
     */
    private static Intent plain() {
        return new Intent().putExtra("from", "normal");
    }

    /**
     * Null while the list has no holder at that position, so callers can poll until the row is
     * laid out.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Passes a null row through as null, so checks built on it stay false inside waitFor instead
     * of throwing.
     */
    private static String text(View row, int id) {
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A tile's unread badge, or "" when it is hidden. */
    private static String badge(Activity activity, int position) {
        View row = row(activity, R.id.mat_rv, position);
        // Three outcomes: null while the row is not laid out, "" when count_tv is INVISIBLE or
        // GONE, otherwise its text; so "4".equals(badge(...)) keeps polling until the row exists
        // and shows 4.
        return row == null ? null : row.findViewById(R.id.count_tv).getVisibility() == View.VISIBLE ? text(row, R.id.count_tv) : "";
    }

    private static View page(AppCompatActivity pager, int position) {
        // Finds the page by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its fragments, and yields null until that page and its view
        // exist.
        androidx.fragment.app.Fragment page = pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page == null ? null : page.getView();
    }

    private static int pages(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Zero while the pager has no adapter yet.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static Intent reader(String subCat, String subCatTwo, String subCatThree) {
        // The keys differ in case ("subcat" against "subCatTwo" and "subCatThree"), and the
        // screens read them by these exact names.
        return new Intent().putExtra("subcat", subCat).putExtra("subCatTwo", subCatTwo).putExtra("subCatThree", subCatThree);
    }

    /** What the server holds as read by user 1, asked as the app's get_read_status.php asks. */
    private String readByUserOne() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.root() + "api/material/get_read_status.php").openConnection();
        // Turning output on makes this a POST whose body is the JSON for user 1.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"user_id\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            // The "\A" delimiter reads the whole body as one token; an empty body makes next()
            // throw, which readIds rethrows as IllegalStateException.
            Matcher ids = Pattern.compile("\"material_id\":\"(\\d+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // A TreeSet drops repeats and sorts as strings, so ids 103, 101, 102 join to
            // "101,102,103"; a shorter id such as "99" would sort after "101".
            TreeSet<String> read = new TreeSet<>();
            while (ids.find()) {
                read.add(ids.group(1));
            }
            return String.join(",", read);
        }
    }

    private String readIds() {
        try {
            // Wraps the checked exception so the call can sit in the lambdas handed to waitFor.
            return readByUserOne();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aCategoryListsItsTilesWithBadgesAndATileOpensTheNextLevelAndThenTheReader() {
        logIn("1", 1);
        SubjectAct subject = open(SubjectAct.class, plain());
        // Waiting on the badge also waits for the row, since badge stays null until the tile is
        // laid out.
        waitFor(() -> "4".equals(badge(subject, 0)));
        assertEquals("Polity", text(row(subject, R.id.mat_rv, 0), R.id.cat_name_tv));
        assertEquals("1", badge(subject, 1));

        row(subject, R.id.mat_rv, 0).performClick();
        // The level-3 screen is titled with the top category, "Subject", not with the tapped
        // tile's name.
        SubCatActivity level3 = follow(SubCatActivity.class);
        waitFor(() -> "3".equals(badge(level3, 0)));
        assertEquals("Subject", level3.getSupportActionBar().getTitle());
        assertEquals("Parliament", text(row(level3, R.id.mat_rv, 1), R.id.cat_name_tv));

        row(level3, R.id.mat_rv, 1).performClick();
        Intent read = nextStarted();
        assertEquals(CheckPager.class.getName(), read.getComponent().getClassName());
        assertEquals("Polity", read.getStringExtra("subCatTwo"));
        assertEquals("Parliament", read.getStringExtra("subCatThree"));

        shadowOf(level3).clickMenuItem(R.id.home_page);
        Intent home = nextStarted();
        assertEquals(MainPage.class.getName(), home.getComponent().getClassName());
        // The flags are compared exactly, so any extra or missing flag on the home intent fails.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void aTileWhoseMaterialsAreAllReadLosesItsBadgeAndTheOthersKeepTheirs() {
        logIn("1", 1);
        open(CheckPager.class, reader("Subject", "History", "Ancient India"));
        open(CheckPager.class, reader("Subject", "Polity", "Parliament"));
        // Opening a reader marks its material read; waiting here ensures both reads are stored
        // before the lists load, so the badges reflect them (Polity 4 to 3, the second tile 1 to
        // hidden).
        waitFor(() -> readIds().equals("104,105"));

        SubjectAct subject = open(SubjectAct.class, plain());
        waitFor(() -> "3".equals(badge(subject, 0)));
        assertEquals("", badge(subject, 1));
        SubCatActivity level3 = open(SubCatActivity.class, plain().putExtra("subcat", "Subject").putExtra("subCatTwo", "Polity").putExtra("subCatThree", ""));
        waitFor(() -> "3".equals(badge(level3, 0)));
        assertEquals("", badge(level3, 1));
    }

    @Test
    public void eachCategoryScreenListsItsOwnSubCategoryAndAnEmptyOneSaysSo() {
        logIn("1", 1);
        // The screens, titles and first tiles are parallel arrays by index i, so a new screen
        // needs an entry in all three.
        List<Class<? extends SubjectAct>> screens = Arrays.asList(CurrentAffair.class, ExamSyllabus.class, ExpectedQuestion.class, GovtSchemes.class, JobExamNotification.class);
        String[] titles = {"Current Affairs", "Exam Syllabus Tips", "Expected Questions", "Government Schemes", "Job Exam Notification"};
        String[] firstTiles = {"December", "Banking", "Reasoning", "Central", "Banks"};
        for (int i = 0; i < titles.length; i++) {
            SubjectAct screen = open(screens.get(i), plain());
            waitFor(() -> row(screen, R.id.mat_rv, 0) != null);
            assertEquals(titles[i], screen.getSupportActionBar().getTitle());
            assertEquals(firstTiles[i], text(row(screen, R.id.mat_rv, 0), R.id.cat_name_tv));
        }

        // Logging in with 3 instead of 1 makes the subject screen come up empty, so it finishes
        // and shows a toast.
        logIn("1", 3);
        SubjectAct empty = open(SubjectAct.class, plain());
        waitFor(() -> empty.isFinishing());
        assertEquals("No Material Found", ShadowToast.getTextOfLatestToast());

        // Must stay last: the server stays stopped, so the next screen's request fails and it
        // toasts "Error".
        server.stop();
        open(GovtSchemes.class, plain());
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void losingTheNetworkWhileSearchingOpensTheNoNetworkScreen() {
        logIn("1", 1);
        SearchOption search = open(SearchOption.class, new Intent());
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Losing the network is simulated by clearing the active network and broadcasting the
        // connectivity change.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NoNetworkActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(search.isFinishing());
    }

    @Test
    public void theReaderShowsEachKindOfMaterialMarksPagesReadAndSharesTheApp() {
        logIn("1", 1);
        // Built through a controller rather than open so the list can be paused and resumed later
        // to reload its badges.
        ActivityController<SubCatActivity> level3 = Robolectric.buildActivity(SubCatActivity.class,
                plain().putExtra("subcat", "Subject").putExtra("subCatTwo", "Polity").putExtra("subCatThree", "")).setup();
        waitFor(() -> "3".equals(badge(level3.get(), 0)));
        row(level3.get(), R.id.mat_rv, 0).performClick();
        CheckPager reader = follow(CheckPager.class);
        // The reader's pages hold plain text, HTML in a WebView, then an image; pages are created
        // lazily, so each setCurrentItem is followed by a wait.
        waitFor(() -> page(reader, 0) != null);
        assertEquals("Preamble", text(page(reader, 0), R.id.mat_name_tv));
        assertEquals(View.VISIBLE, page(reader, 0).findViewById(R.id.content_tv).getVisibility());

        ViewPager pager = reader.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        waitFor(() -> page(reader, 1) != null);
        WebView html = page(reader, 1).findViewById(R.id.content_wv);
        assertEquals(View.VISIBLE, html.getVisibility());
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("<b>fundamental rights</b>"));
        pager.setCurrentItem(2);
        waitFor(() -> page(reader, 2) != null);
        assertEquals(View.VISIBLE, page(reader, 2).findViewById(R.id.content_iv).getVisibility());
        // Viewing the three pages marks materials 101, 102 and 103 read for user 1.
        waitFor(() -> readIds().equals("101,102,103"));

        // back in the list, the tile's badge is gone
        level3.pause().resume();
        // All three materials under the first tile are now read, so its badge of 3 is hidden while
        // the second tile keeps its 1.
        waitFor(() -> "".equals(badge(level3.get(), 0)));
        assertEquals("1", badge(level3.get(), 1));

        reader.findViewById(R.id.share_fab).performClick();
        // The share button starts a chooser, and the share intent itself sits in its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.edu.magmemsb"));
    }

    @Test
    public void aSearchHitOrNotificationOpensItsMaterialThroughItsCategoryScreen() {
        logIn("1", 1);
        // A notification route: the category screen forwards to SubCatActivity, which forwards to
        // the reader opened at the page for material 132.
        ExpectedQuestion screen = open(ExpectedQuestion.class, reader("Expected-Questions", "Reasoning", "Puzzles")
                .putExtra("matId", "132").putExtra("matName", "Blood Relations Chart").putExtra("Operation", "particular").putExtra("from", "notification"));
        SubCatActivity level3 = follow(SubCatActivity.class);
        CheckPager opened = follow(CheckPager.class);
        // Both the page's existence and the pager's current item are awaited, since the reader
        // jumps to page 1 after loading.
        waitFor(() -> page(opened, 1) != null && ((ViewPager) opened.findViewById(R.id.pager)).getCurrentItem() == 1);
        assertEquals("Blood Relations Chart", text(page(opened, 1), R.id.mat_name_tv));
        waitFor(() -> readIds().equals("132"));

        // after the forward, a tile tapped by hand opens it as a plain tap does
        waitFor(() -> row(screen, R.id.mat_rv, 0) != null && row(level3, R.id.mat_rv, 0) != null);
        row(screen, R.id.mat_rv, 0).performClick();
        assertEquals("normal", nextStarted().getStringExtra("from"));
        row(level3, R.id.mat_rv, 0).performClick();
        Intent tile = nextStarted();
        assertEquals("normal", tile.getStringExtra("from"));
        // Operation must not carry over from the forwarded intent, or a plain tap would jump to a
        // particular material again.
        assertNull(tile.getStringExtra("Operation"));
    }

    @Test
    public void aPageAddsAndRemovesItsFavouriteAndTheFavouritesListOpensIt() {
        logIn("1", 1);
        CheckPager reader = open(CheckPager.class, reader("Subject", "Polity", "Parliament"));
        waitFor(() -> page(reader, 0) != null);
        View favourite = page(reader, 0).findViewById(R.id.fav_iv);
        favourite.performClick();
        // Each click waits for its toast before the next, so the three toggles never overlap and
        // the page ends up a favourite.
        waitFor(() -> "Added to Favourite".equals(ShadowToast.getTextOfLatestToast()));
        favourite.performClick();
        waitFor(() -> "Removed from Favourite".equals(ShadowToast.getTextOfLatestToast()));
        favourite.performClick();
        waitFor(() -> "Added to Favourite".equals(ShadowToast.getTextOfLatestToast()));

        ActivityController<FavouriteVertical> list = Robolectric.buildActivity(FavouriteVertical.class).setup();
        waitFor(() -> row(list.get(), R.id.fav_rv, 0) != null);
        assertEquals("Lok Sabha", text(row(list.get(), R.id.fav_rv, 0), R.id.cat_name_tv));
        row(list.get(), R.id.fav_rv, 0).performClick();
        FavouritePager favourites = follow(FavouritePager.class);
        waitFor(() -> page(favourites, 0) != null);
        assertEquals("Lok Sabha", text(page(favourites, 0), R.id.mat_name_tv));

        View remove = page(favourites, 0).findViewById(R.id.fav_iv);
        remove.performClick();
        // Removing from the favourites pager hides the icon; pausing and resuming the list then
        // reloads it empty.
        waitFor(() -> remove.getVisibility() == View.GONE);
        list.pause().resume();
        waitFor(() -> "No Items In Your Favourite".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) list.get().findViewById(R.id.fav_rv)).getAdapter().getItemCount());
    }

    @Test
    public void readAloudSpeaksThePagesTextWithoutItsHtml() {
        logIn("1", 1);
        CheckPager reader = open(CheckPager.class, reader("Subject", "Polity", "Constitution"));
        waitFor(() -> page(reader, 1) != null);
        // Taken once page 1 exists, so it is the reader's speech engine for both clicks.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        page(reader, 0).findViewById(R.id.read_aloud_iv).performClick();
        assertEquals("We, the people of India, resolve to constitute a sovereign republic.", speech.getLastSpokenText());
        page(reader, 1).findViewById(R.id.read_aloud_iv).performClick();
        // Page 1's HTML tags are stripped before speaking; trim allows for whitespace left from
        // the markup.
        assertEquals("Six fundamental rights are guaranteed.", speech.getLastSpokenText().trim());
    }

    @Test
    public void searchNeedsThreeLettersAndAHitOpensItsCategoryScreen() {
        logIn("1", 1);
        SearchOption search = open(SearchOption.class, new Intent());
        EditText words = search.findViewById(R.id.et_search);
        // "pr " is three characters but two letters, and the test expects it to be rejected.
        words.setText("pr ");
        search.findViewById(R.id.search_lay).performClick();
        assertEquals("Enter minimum 3 letters to search", ShadowToast.getTextOfLatestToast());

        // Upper-case input must still find "Preamble" (material 101), and the hit opens the
        // subject screen with matId, subCatThree and from "search".
        words.setText("PREAMBLE");
        search.findViewById(R.id.search_lay).performClick();
        waitFor(() -> row(search, R.id.rv_search, 0) != null);
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_search)).getAdapter().getItemCount());
        row(search, R.id.rv_search, 0).performClick();
        Intent hit = nextStarted();
        assertEquals(SubjectAct.class.getName(), hit.getComponent().getClassName());
        assertEquals("101", hit.getStringExtra("matId"));
        assertEquals("Constitution", hit.getStringExtra("subCatThree"));
        assertEquals("search", hit.getStringExtra("from"));

        // A two-word query whose hit is a current-affairs item, which routes to the CurrentAffair
        // screen instead.
        words.setText("youth day");
        search.findViewById(R.id.search_lay).performClick();
        waitFor(() -> "National Youth Day".equals(text(row(search, R.id.rv_search, 0), R.id.cat_name_tv)));
        row(search, R.id.rv_search, 0).performClick();
        assertEquals(CurrentAffair.class.getName(), nextStarted().getComponent().getClassName());
    }
}
