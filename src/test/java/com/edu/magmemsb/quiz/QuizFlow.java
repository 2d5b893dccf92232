package com.edu.magmemsb.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.StandInTest;
import com.edu.magmemsb.activity.QuizAct;
import com.edu.magmemsb.activity.QuizList;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Drives the quiz screens as a user would: a logged-in user of exam 1 whose storage permission is granted. */
@Config(qualifiers = "h1024dp")
abstract class QuizFlow extends StandInTest {

    /**
     * Each test starts logged in, with storage permission and freshly read FileProvider paths.
     */
    @Before
    public void asha() throws ReflectiveOperationException {
        logIn("1", 1);
        // commit writes synchronously, so the address is stored before any screen reads it.
        app().getSharedPreferences("MsbPref", 0).edit().putString("emailid", "asha@example.com").commit();
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a phone, the app's Pictures folder lies under the external storage that the FileProvider's paths name
        ShadowEnvironment.setExternalStorageDirectory(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps the folders it found in a static cache, which would still name the last test's folders
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null).
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the quiz list as the feed does and waits until it shows its quizzes. */
    static QuizList openList(Intent intent) {
        // setup runs create, start and resume. The wait is for at least one row, not for all of
        // them.
        QuizList list = Robolectric.buildActivity(QuizList.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.quiz_list_rv);
        waitFor(() -> rows.getChildCount() > 0);
        return list;
    }

    static QuizList openList() {
        return openList(new Intent(app(), QuizList.class));
    }

    /**
     * Searches only the rows that are laid out, and gives null when the title is not on screen.
     * The tall h1024dp screen keeps more rows laid out.
     */
    static View row(QuizList list, String title) {
        RecyclerView rows = list.findViewById(R.id.quiz_list_rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.quiz_title_tv).equals(title)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the app to start an activity of the given class and gives its intent. */
    static Intent started(Class<?> activity) {
        // A one-element array, so the lambda can record the intent it found.
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            // Started intents of other classes are passed over, and polling goes on until one of
            // the wanted class appears.
            Intent intent = nextStarted();
            if (intent != null && intent.getComponent().getClassName().equals(activity.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Taps the quiz in the list, which downloads it and opens it in QuizAct. */
    static ActivityController<QuizAct> takeQuiz(String title) {
        row(openList(), title).performClick();
        // Robolectric does not launch started activities, so the quiz is built from the intent the
        // list started.
        return Robolectric.buildActivity(QuizAct.class, started(QuizAct.class)).setup();
    }

    /** The page of the pager that shows question number (position + 1). */
    static View page(ViewGroup pager, int position) {
        // ViewPager children are not in page order, and only pages near the current one exist. A
        // page is therefore found by its shown number: position 0 shows "1".
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.question_id_tv).equals("" + (position + 1))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("question " + (position + 1) + " is not shown");
    }

    /** How many cursors and databases opened within a call of the app's method are still open, as the system's CloseGuard counts them. */
    static long leftOpen(String method) {
        // Each CloseGuard error counts once, if any frame of an app class has that method name,
        // overloads included.
        long open = 0;
        for (Throwable opened : ShadowCloseGuard.getErrors()) {
            for (StackTraceElement call : opened.getStackTrace()) {
                if (call.getClassName().startsWith("com.edu.magmemsb.") && call.getMethodName().equals(method)) {
                    open++;
                    break;
                }
            }
        }
        return open;
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock, running the timer ticks posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Switches the network off or back on and tells the app, as the system does. */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Switching on restores the network saved when it was switched off. Switching on without a
        // prior off leaves the network as it is. Both cases broadcast.
        if (on && savedNetwork != null) {
            shadowOf(cm).setActiveNetworkInfo(savedNetwork);
        } else if (!on) {
            savedNetwork = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling lets the app's receivers run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.net.NetworkInfo savedNetwork;
}
