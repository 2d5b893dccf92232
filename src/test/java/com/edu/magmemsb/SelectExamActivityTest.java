/*
 * Checks that a logged-in user with no exam chosen who picks the teaching card on
 * SelectExamActivity gets exam 4 saved in MsbPref and topic_4 added to the subscription topics. It
 * also checks that MainPage opens with from set to normal and that the chooser finishes.
 */
package com.edu.magmemsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.SelectExamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectExamActivityTest extends StandInTest {

    @Test
    public void choosingTeachingSavesItsExamAndTopicAndOpensTheMainPage() {
        // User 1 is logged in with SelMainCat 0, meaning no exam chosen yet.
        logIn("1", 0);
        SelectExamActivity activity = Robolectric.buildActivity(SelectExamActivity.class).setup().get();
        activity.findViewById(R.id.teach_lay).performClick();

        assertEquals(4, app().getSharedPreferences("MsbPref", 0).getInt("SelMainCat", 0));
        assertTrue(GlobalSharedPrefManager.getInstance(activity).getSubscriptionTopics().contains("topic_4"));
        Intent next = nextStarted();
        assertEquals(MainPage.class.getName(), next.getComponent().getClassName());
        assertEquals("normal", next.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }
}
