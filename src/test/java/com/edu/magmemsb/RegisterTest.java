/*
 * Drives the registration screen under Robolectric against the server that StandInTest starts.
 * fill opens a Register screen, types the four form fields and taps register. Each test then
 * checks the latest toast, the next started screen or whether the screen finished. The first test
 * registers a new account and then logs in with it. The other two check that an email the server
 * already holds is refused, and that the form's own checks stop a bad form before any request.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.edu.magmemsb.activity.Register;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends StandInTest {

    /**
     * Opens the screen with loginType set to normalLogin, types the given values and clicks
     * register. Nothing waits here, so a caller must use waitFor for any answer from the server.
     */
    private Register fill(String username, String email, String password, String confirm) {
        Register activity = Robolectric.buildActivity(Register.class,
                new Intent(app(), Register.class).putExtra("loginType", "normalLogin")).setup().get();
        ((EditText) activity.findViewById(R.id.username_et)).setText(username);
        ((EditText) activity.findViewById(R.id.email_et)).setText(email);
        ((EditText) activity.findViewById(R.id.password_et)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_password_et)).setText(confirm);
        activity.findViewById(R.id.register_btn).performClick();
        return activity;
    }

    @Test
    public void aNewUserRegistersAndCanThenLogIn() {
        Register activity = fill("Meena", "meena@example.com", "meena123", "meena123");
        // The registration answer arrives asynchronously, so the main looper runs until the screen
        // finishes; only then are the toast and the started screen read.
        waitFor(() -> activity.isFinishing());
        assertEquals("Successfully Registered", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Sets only introShown, unlike StandInTest.logIn, so no id or username is stored before
        // the login below.
        app().getSharedPreferences("MsbPref", 0).edit().putBoolean("introShown", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText("meena@example.com");
        ((EditText) login.findViewById(R.id.password_et)).setText("meena123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.isFinishing());
        // A successful login stores the account's username in MsbPref, so reading back the name
        // typed at registration shows the login used the new account.
        assertEquals("Meena", app().getSharedPreferences("MsbPref", 0).getString("username", null));
    }

    @Test
    public void aKnownEmailIsRefused() {
        Register activity = fill("Asha2", "asha@example.com", "asha1234", "asha1234");
        // The refusal shows only as a toast, so the wait is on that text; the screen must stay
        // open afterwards.
        waitFor(() -> "Already Registered Please Login".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void theFormIsCheckedBeforeAnyCall() {
        fill("Meena", "meena@example.com", "meena123", "meena124");
        assertEquals("password not match", ShadowToast.getTextOfLatestToast());
        // A three-letter username falls short of the four-letter minimum.
        fill("Mee", "meena@example.com", "meena123", "meena123");
        assertEquals("Enter minimum four letter", ShadowToast.getTextOfLatestToast());
        // Without an @ the email is refused as invalid.
        fill("Meena", "meena.example.com", "meena123", "meena123");
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        // None of the three bad forms started a screen, since each was stopped before any request.
        assertNull(nextStarted());
    }
}
