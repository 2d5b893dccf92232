/*
 * Shows a five-slide intro built on the AppIntro library and, whether the user finishes or skips
 * it, opens LoginActivity and closes itself.
 */
package com.edu.magmemsb;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.edu.magmemsb.fragment.IntroFive;
import com.edu.magmemsb.fragment.IntroFour;
import com.edu.magmemsb.fragment.IntroOne;
import com.edu.magmemsb.fragment.IntroThree;
import com.edu.magmemsb.fragment.IntroTwo;
import com.github.paolorotolo.appintro.AppIntro;

public class AppIntroScreen extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order they are added.
        addSlide(new IntroOne());
        addSlide(new IntroTwo());
        addSlide(new IntroThree());
        addSlide(new IntroFour());
        addSlide(new IntroFive());

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        // finish() takes the intro off the back stack so Back from the login screen does not
        // return here; the skip path below does the same.
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        finish();
    }


    /**
     * Only forwards to the library; no slide has behaviour of its own.
     */
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
