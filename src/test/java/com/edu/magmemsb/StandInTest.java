package com.edu.magmemsb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app under Robolectric against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        // Retrofit delivers its callbacks on the main looper only on Dalvik, as on a phone
        System.setProperty("java.vm.name", "Dalvik");
        // A fresh server for every test, so reads and registrations from one test never reach the
        // next.
        server = StandInServer.start();
        // server.root() is known only once the server has started, so this comes after start.
        System.setProperty("magme.server", server.root());
        // as the system does with the provider of the app's manifest: Picasso takes its context from it
        Robolectric.setupContentProvider(PicassoProvider.class);
        // the prefs manager keeps the context it first had: a test's application is its own
        java.lang.reflect.Field prefs = GlobalSharedPrefManager.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        // Clearing the singleton makes the next getInstance bind to this test's application.
        prefs.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run until done holds, as the server's answers arrive. */
    protected static void waitFor(BooleanSupplier done) {
        // At most 300 rounds of 20 ms, about six seconds, before the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Runs the posted callbacks; the sleep gives the server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void logIn(String id, int exam) {
        // SelMainCat is the chosen exam; 0 sends startup to the exam choice.
        app().getSharedPreferences("MsbPref", 0).edit().putBoolean("introShown", true).putString("id", id)
                .putString("username", "Asha").putInt("SelMainCat", exam).commit();
    }

    protected static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the last started intent names, with that intent. */
    protected static <T extends android.app.Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    protected static Intent nextStarted() {
        // Consumes the intent: each call returns the next started one, or null when none are left.
        return shadowOf((android.app.Application) app()).getNextStartedActivity();
    }
}
