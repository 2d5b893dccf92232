package com.edu.magmemsb;

import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

class CheckPager$12 extends UtteranceProgressListener {
    CheckPager pager;
    ArrayList texts;

    @Override
    public void onDone(String utteranceId) {
        pager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckPager.instanceCount++;
                // Speak the next text, if any remain
                if (CheckPager.instanceCount < texts.size()) {
                    pager.speak((String) texts.get(CheckPager.instanceCount));

                }

            }
        });
    }

    @Override
    public void onStart(String utteranceId) {
        pager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(pager.getApplicationContext(), "Started" + utteranceId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onError(String utteranceId) {

        Log.e("speech error", "--:  " + utteranceId);
        pager.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(pager.getApplicationContext(), "Error ", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
