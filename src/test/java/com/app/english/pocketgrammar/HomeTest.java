/*
 * Starts the app through the activity the manifest names as launcher, checks that it is
 * MainActivity, then clicks each home button and checks which activity it starts.
 */
package com.app.english.pocketgrammar;

import static com.app.english.pocketgrammar.Screens.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherOpensHomeWithItsThreeWaysIn() throws Exception {
        Activity home = Robolectric.buildActivity(StartApp.launcherActivity()).setup().get();
        assertEquals(MainActivity.class, home.getClass());

        // started takes the next queued intent, so each check sees only the click just before it.
        home.findViewById(R.id.grammar_topics).performClick();
        assertEquals(AndroidListViewActivity.class.getName(), started(home));
        home.findViewById(R.id.word_games).performClick();
        assertEquals(WordGameListView.class.getName(), started(home));
        home.findViewById(R.id.word_list).performClick();
        assertEquals(WordListMainActivity.class.getName(), started(home));
    }
}
