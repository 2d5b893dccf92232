/*
 * Robolectric test that follows the launcher's started intent into AppIntroScreen and checks the
 * screen's visible text. Native graphics mode makes draw paint real pixels into the bitmap.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the app from its launcher against the stand-in server, prints what the first screen shows and writes target/screenshot.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch extends StandInTest {

    @Test
    public void launch() throws IOException {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Reuses the intent the login activity started, so the intro screen opens with the same
        // extras.
        Activity screen = Robolectric.buildActivity(AppIntroScreen.class, nextStarted()).setup().get();
        View root = screen.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        System.out.println("First screen (" + screen.getClass().getSimpleName() + "):" + shown);

        // createBitmap throws on a zero width or height, so the decor view must already be
        // measured by this point.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        // The try block closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(shown.toString().contains("Skip"));
    }

    /**
     * Walks the view tree depth first and skips a view and its whole subtree unless it is VISIBLE.
     * Text under an invisible or gone parent is therefore left out.
     */
    private static void collectText(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
