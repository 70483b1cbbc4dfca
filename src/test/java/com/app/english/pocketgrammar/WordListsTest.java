/*
 * Robolectric tests for the word lists, which are kept as string sets in the MyPrefs preferences:
 * pref_0 holds the read list and pref_1 the review list. store writes a list before a screen is
 * built, so the screen sees it during setup, and word opens one word with its list mode. The tests
 * cover the first start, the refresh on return, a list's sort and search, moving and walking
 * words, a missing meaning, and keeping the banner across a rotation.
 */
package com.app.english.pocketgrammar;

import static com.app.english.pocketgrammar.Screens.pressUp;
import static com.app.english.pocketgrammar.Screens.settle;
import static com.app.english.pocketgrammar.Screens.started;
import static com.app.english.pocketgrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    private static void store(String key, String... words) {
        // commit writes at once, and the set replaces any earlier one under the key.
        prefs().edit().putStringSet(key, new HashSet<String>(Arrays.asList(words))).commit();
    }

    private static ActivityController<WordMeaningActivity> word(String word, int mode) {
        Intent intent = new Intent().putExtra("selected_topic", word).putExtra("mode", mode);
        return Robolectric.buildActivity(WordMeaningActivity.class, intent).setup();
    }

    @Test
    public void theFirstStartFillsTheReadListAndCountsEachList() {
        // With empty preferences, the first start copies every word of R.array.words into the read
        // list.
        WordListMainActivity home = Robolectric.buildActivity(WordListMainActivity.class).setup().get();
        String[] words = home.getResources().getStringArray(R.array.words);
        assertEquals(new HashSet<String>(Arrays.asList(words)), prefs().getStringSet("pref_0", null));
        assertEquals("Read Words (" + words.length + " words)", text(home, R.id.read_words));
        assertTrue(text(home, R.id.review_words).startsWith("Review Words (0 words)"));
        assertTrue(text(home, R.id.memorized_words).startsWith("Memorized Words (0 words)"));

        home.findViewById(R.id.review_words).performClick();
        assertEquals("Review Words", shadowOf(home).getNextStartedActivity().getStringExtra("selected_topic"));
        // pressUp clicks the toolbar's image button, the up arrow, which here starts MainActivity.
        pressUp((Toolbar) home.findViewById(R.id.toolbar_main_activity));
        assertEquals(MainActivity.class.getName(), started(home));
    }

    @Test
    public void returningToTheListsRefreshesTheirCounts() {
        ActivityController<WordListMainActivity> controller =
                Robolectric.buildActivity(WordListMainActivity.class).setup();
        // Coming back after a stop makes the screen finish and start itself again, which reloads
        // the counts.
        controller.pause().stop().restart();
        assertTrue(controller.get().isFinishing());
        assertEquals(WordListMainActivity.class.getName(), started(controller.get()));
    }

    @Test
    public void aWordListIsSortedSearchedAndOpensItsWords() {
        // The words are stored in no order; the list shows them sorted.
        store("pref_1", "Jovial", "Candid", "Abate");
        Intent intent = new Intent().putExtra("selected_topic", "Review Words");
        WordList_ListActivity list = Robolectric.buildActivity(WordList_ListActivity.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.list_view);
        EditText search = list.findViewById(R.id.inputSearch);
        assertEquals("Review Words", ((Toolbar) list.findViewById(R.id.toolbar_listview)).getTitle());
        assertEquals("Abate", rows.getAdapter().getItem(0));
        assertEquals("Candid", rows.getAdapter().getItem(1));
        assertEquals("Jovial", rows.getAdapter().getItem(2));

        // "di" occurs only in Candid, so one row is left.
        search.setText("di");
        settle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Candid", rows.getAdapter().getItem(0));
        search.setText("");
        settle();
        assertEquals(3, rows.getAdapter().getCount());

        // Row 2 of the sorted list is Jovial; opening a word from the review list passes mode 1.
        Screens.tapRow(rows, 2);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WordMeaningActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Jovial", opened.getStringExtra("selected_topic"));
        assertEquals(1, opened.getIntExtra("mode", -1));
    }

    @Test
    public void aWordMovesToAnotherListAndWalksTheSortedList() {
        store("pref_0", "Abate", "Candid", "Diligent", "Eloquent");
        // Mode 0 is the read list; Candid is the second of its four sorted words.
        WordMeaningActivity activity = word("Candid", 0).get();
        assertEquals("Candid", text(activity, R.id.exercise_text));
        assertEquals("Honest and direct in what one says", text(activity, R.id.exercise_sentence));

        // button1 moves the word from the read list to the review list in the preferences and
        // shows the next word, leaving Abate, Diligent, Eloquent.
        activity.findViewById(R.id.button1).performClick();
        assertEquals("Word Candid moved from Read List to Review List", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getStringSet("pref_0", null).contains("Candid"));
        assertTrue(prefs().getStringSet("pref_1", null).contains("Candid"));
        assertEquals("Diligent", text(activity, R.id.exercise_text));

        activity.findViewById(R.id.button4).performClick();
        assertEquals("Eloquent", text(activity, R.id.exercise_text));
        // At the last word, button4 stays put and says so.
        activity.findViewById(R.id.button4).performClick();
        assertEquals("This is the last word in Read List", ShadowToast.getTextOfLatestToast());
        assertEquals("Eloquent", text(activity, R.id.exercise_text));
        // From Eloquent, three presses of button3 go to Diligent, then Abate, and the third only
        // shows the first-word message.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.button3).performClick();
        }
        assertEquals("This is the first word in Read List", ShadowToast.getTextOfLatestToast());
        assertEquals("Abate", text(activity, R.id.exercise_text));
        // The word after Abate is Diligent, so Candid is gone from the walked list.
        activity.findViewById(R.id.button4).performClick();
        assertEquals("Diligent", text(activity, R.id.exercise_text));

        Toolbar toolbar = activity.findViewById(R.id.toolbar_word);
        toolbar.getMenu().performIdentifierAction(R.id.action_home, 0);
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    @Test
    public void aWordWithoutAMeaningSaysSo() {
        store("pref_0", "Zeal");
        WordMeaningActivity activity = word("Zeal", 0).get();
        // A word with no entry in the meanings shows this text, trailing space included.
        assertEquals("Meaning not found ", text(activity, R.id.exercise_sentence));
    }

    @Test
    public void turningTheWordScreenReloadsItsBannerInPlace() {
        store("pref_0", "Abate");
        ActivityController<WordMeaningActivity> controller = word("Abate", 0);
        WordMeaningActivity activity = controller.get();
        // destroy drops the banner's request, so isLoading later proves that a new load ran.
        activity.adView.destroy();

        RuntimeEnvironment.setQualifiers("+land");
        // The same instance after the change means the activity handles the rotation itself
        // instead of being recreated.
        controller.configurationChange();
        assertSame(activity, controller.get());
        // adView must point at the banner in the layout after the change, and that banner has been
        // loaded.
        assertSame(activity.findViewById(R.id.adView_exercise), activity.adView);
        assertTrue(activity.adView.isLoading());
    }
}
