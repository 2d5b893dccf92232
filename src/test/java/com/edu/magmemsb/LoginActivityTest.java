/*
 * Robolectric tests of the login screen. They cover the first-launch intro and its return to the
 * form, a successful login saving the user to MsbPref, refused and wrong credentials, forgot
 * password, a stored user skipping the form, and the sign-up link. Replies from the server are
 * awaited with waitFor, and started screens are read with nextStarted.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.Register;
import com.edu.magmemsb.activity.SelectExamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTest {

    private LoginActivity openForm() {
        // Without introShown the launcher goes to the intro and finishes, as the first test
        // checks. commit writes at once, so the activity built next sees the flag.
        app().getSharedPreferences("MsbPref", 0).edit().putBoolean("introShown", true).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logInWith(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void firstLaunchShowsTheIntroAndItsDoneComesBack() {
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intro = nextStarted();
        assertEquals(AppIntroScreen.class.getName(), intro.getComponent().getClassName());
        assertEquals(true, launcher.isFinishing());

        AppIntroScreen slides = Robolectric.buildActivity(AppIntroScreen.class, intro).setup().get();
        // Finds the Next button by its text among the touchable views. If no button reads Next,
        // the later click fails on null.
        android.widget.Button next = null;
        for (android.view.View v : slides.getWindow().getDecorView().getTouchables()) {
            if (v instanceof android.widget.Button && ((android.widget.Button) v).getText().toString().equals("Next")) {
                next = (android.widget.Button) v;
            }
        }
        // Four taps move through the slides until the same button reads Done, which ties the test
        // to the number of slides.
        for (int i = 0; i < 4; i++) {
            next.performClick();
        }
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logInSavesTheUserAndAsksForTheExam() {
        LoginActivity activity = openForm();
        logInWith(activity, "asha@example.com", "asha1234");
        // Waits for the activity to finish, then checks that id 1, the email and the user name
        // were saved and that the exam picker was started.
        waitFor(() -> activity.isFinishing());

        SharedPreferences prefs = app().getSharedPreferences("MsbPref", 0);
        assertEquals("1", prefs.getString("id", null));
        assertEquals("asha@example.com", prefs.getString("emailid", null));
        assertEquals("Asha", prefs.getString("username", null));
        assertEquals(SelectExamActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        LoginActivity activity = openForm();
        logInWith(activity, "asha@example.com", "");
        // Checked at once, without waiting, so the empty field is refused on the device before any
        // reply could arrive.
        assertEquals("Enter email and password", ShadowToast.getTextOfLatestToast());

        logInWith(activity, "asha@example.com", "wrong");
        // A wrong password shows the server's message, saves no id and starts no screen.
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(app().getSharedPreferences("MsbPref", 0).getString("id", null));
        assertNull(nextStarted());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() {
        LoginActivity activity = openForm();
        ((EditText) activity.findViewById(R.id.email_et)).setText("ravi@example.com");
        activity.findViewById(R.id.forgot_pass_tv).performClick();
        waitFor(() -> "Your password has been sent to your email".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLoggedInUserGoesStraightToTheMainPage() {
        // With a user already stored, the launcher skips the form, opens MainPage with from set to
        // normal, and finishes.
        logIn("1", 2);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = nextStarted();
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        assertEquals("normal", next.getStringExtra("from"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void signUpOpensTheRegisterForm() {
        openForm().findViewById(R.id.sign_up_tv).performClick();
        Intent next = nextStarted();
        assertEquals(Register.class.getName(), next.getComponent().getClassName());
        // The register form is told it came from the normal login.
        assertEquals("normalLogin", next.getStringExtra("loginType"));
    }
}
