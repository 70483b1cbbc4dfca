/*
 * Robolectric tests for the grammar topics: the sorted, searchable topic list, the dialog a topic
 * row opens, the topic page with its zoom controls, the exercise screen and the share item.
 * topicList and page build an activity through setup(), so each test starts from a resumed screen.
 * page passes the selected_topic extra, and the tests expect its "Topic " or "Exercise " prefix to
 * choose between the page and the exercises. Intents started by a screen queue up in its shadow,
 * and each getNextStartedActivity call takes the next one, so checks must follow the order of
 * clicks.
 */
package com.app.english.pocketgrammar;

import static com.app.english.pocketgrammar.Screens.settle;
import static com.app.english.pocketgrammar.Screens.shown;
import static com.app.english.pocketgrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ZoomControls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GrammarTopicsTest {

    private static AndroidListViewActivity topicList() {
        return Robolectric.buildActivity(AndroidListViewActivity.class).setup().get();
    }

    private static SingleListItem page(String selected) {
        Intent intent = new Intent().putExtra("selected_topic", selected);
        return Robolectric.buildActivity(SingleListItem.class, intent).setup().get();
    }

    /**
     * Joins the adapter's items with ", ", so three rows A, B, C give "A, B, C" and an empty
     * adapter gives an empty string; comparing one string checks both the content and the order.
     */
    private static String rows(ListAdapter adapter) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.append(i == 0 ? "" : ", ").append(adapter.getItem(i));
        }
        return rows.toString();
    }

    @Test
    public void topicsAreSortedAndTheSearchFiltersThem() {
        AndroidListViewActivity activity = topicList();
        ListView list = activity.findViewById(R.id.list_view);
        EditText search = activity.findViewById(R.id.inputSearch);
        // The rows come out in alphabetical order before any search.
        assertEquals("Adverbs, Present-Perfect Tense, Verbs", rows(list.getAdapter()));

        // "VER" keeps Adverbs as well as Verbs, so the filter ignores case and matches inside a
        // word, not only at its start; settle is needed because the filter's result arrives
        // through a looper.
        search.setText("VER");
        settle();
        assertEquals("Adverbs, Verbs", rows(list.getAdapter()));

        // Clearing the search brings back every topic in the same order.
        search.setText("");
        settle();
        assertEquals("Adverbs, Present-Perfect Tense, Verbs", rows(list.getAdapter()));
    }

    @Test
    public void aTopicOffersItsPageAndItsExercise() {
        AndroidListViewActivity activity = topicList();
        // Row 1 of the sorted list is Present-Perfect Tense.
        Screens.tapRow((ListView) activity.findViewById(R.id.list_view), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.grammer_topic).performClick();
        // The topic button sends the name with a "Topic " prefix; the exercise button below sends
        // it to the same activity with "Exercise " instead.
        assertEquals("Topic Present-Perfect Tense",
                shadowOf(activity).getNextStartedActivity().getStringExtra("selected_topic"));
        dialog.findViewById(R.id.grammer_exercise).performClick();
        Intent exercise = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleListItem.class.getName(), exercise.getComponent().getClassName());
        assertEquals("Exercise Present-Perfect Tense", exercise.getStringExtra("selected_topic"));

        dialog.findViewById(R.id.select_dialog_back_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTopicPageLoadsItsAssetAndHidesItsZoomAfterATouch() throws Exception {
        SingleListItem activity = page("Topic Present-Perfect Tense");
        // The toolbar title is the extra without its "Topic " prefix.
        assertEquals("Present-Perfect Tense", ((Toolbar) activity.findViewById(R.id.toolbar_topic)).getTitle());
        String url = shadowOf((WebView) activity.findViewById(R.id.page_display)).getLastLoadedUrl();
        assertEquals("file:///android_asset/Present-Perfect.html", url);
        // Opening the asset throws if Present-Perfect.html is not packaged, so the loaded URL
        // points at a real file.
        activity.getAssets().open("Present-Perfect.html").close();

        ZoomControls zoom = activity.findViewById(R.id.zoomControls1);
        // Hiding the controls first makes the touch's effect visible to the check.
        zoom.setVisibility(ViewGroup.INVISIBLE);
        long now = SystemClock.uptimeMillis();
        // A touch anywhere on the screen shows the zoom controls at once.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(ViewGroup.VISIBLE, zoom.getVisibility());
        // The main looper is paused under Robolectric, so the delayed hide only runs when idleFor
        // moves its clock on by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ViewGroup.INVISIBLE, zoom.getVisibility());
    }

    @Test
    public void zoomStaysBetweenItsLimits() {
        SingleListItem activity = page("Topic Verbs");
        ZoomControls zoom = activity.findViewById(R.id.zoomControls1);
        // ZoomControls holds its zoom-out button first and its zoom-in button second.
        View zoomOut = zoom.getChildAt(0);
        View zoomIn = zoom.getChildAt(1);
        // Zoom-out starts disabled, so the page opens at its smallest level.
        assertFalse(zoomOut.isEnabled());

        // Twelve zoom-in clicks are each allowed; after the twelfth, zoom-in is disabled, so there
        // are thirteen levels counting the starting one.
        for (int level = 1; level < 13; level++) {
            assertTrue(zoomIn.isEnabled());
            zoomIn.performClick();
        }
        assertFalse(zoomIn.isEnabled());
        assertTrue(zoomOut.isEnabled());
        zoomOut.performClick();
        assertTrue(zoomIn.isEnabled());
    }

    @Test
    public void anExerciseMarksPicksAndWalksToTheTopic() {
        SingleListItem activity = page("Exercise Present-Perfect Tense");
        Toolbar toolbar = activity.findViewById(R.id.toolbar_exercise);
        ViewGroup screen = activity.findViewById(android.R.id.content);
        RadioGroup options = activity.findViewById(R.id.radioGroup);
        Button showAnswer = activity.findViewById(R.id.show_answer);
        Button next = activity.findViewById(R.id.next_question);
        // The title counts questions as current over total, here 1 of 3.
        assertEquals("Present-Perfect Tense -> Exercises (1/3)", toolbar.getTitle());
        assertEquals("1. I ___ my homework already.", text(activity, R.id.exercise_sentence));

        // The first option is the right answer and the second a wrong one; each pick shows its own
        // mark and hides the other.
        options.getChildAt(0).performClick();
        assertTrue(shown(screen, R.id.text_correct_hide_show));
        assertFalse(shown(screen, R.id.text_wrong_hide_show));
        options.getChildAt(1).performClick();
        assertTrue(shown(screen, R.id.text_wrong_hide_show));
        assertFalse(shown(screen, R.id.text_correct_hide_show));

        // Show Answer toggles: the first press puts the answer on the button, the second restores
        // its label.
        showAnswer.performClick();
        assertEquals("have finished", showAnswer.getText().toString());
        showAnswer.performClick();
        assertEquals("Show Answer", showAnswer.getText().toString());

        // Moving on updates the counter and the sentence and clears the last mark.
        next.performClick();
        assertEquals("Present-Perfect Tense -> Exercises (2/3)", toolbar.getTitle());
        assertEquals("2. She ___ in London since 2010.", text(activity, R.id.exercise_sentence));
        assertFalse(shown(screen, R.id.text_wrong_hide_show));
        // The second question has two options, so its third button hides; the last shows it again.
        assertEquals(View.INVISIBLE, options.getChildAt(2).getVisibility());
        next.performClick();
        // On the last question the next button reads Go to Topic, and pressing it finishes the
        // exercise.
        assertEquals("Go to Topic", next.getText().toString());
        assertEquals(View.VISIBLE, options.getChildAt(2).getVisibility());
        next.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTopicListSharesTheAppLink() {
        // An app that takes shared text, for the share item to offer.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "mail.app";
        target.activityInfo.name = "mail.app.Send";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        // Registering the app with the shadow package manager makes a query for ACTION_SEND with
        // text/plain return it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        AndroidListViewActivity activity = topicList();

        // The share item lists that app; picking it starts it with the share intent.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The test makes its own submenu and lets the share item's action provider fill it with
        // targets.
        SubMenu targets = menu.addSubMenu("Share with");
        MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_item_share)).onPrepareSubMenu(targets);
        // performIdentifierAction(0, 0) fires the submenu item with id 0, which the test expects
        // to be the one registered app.
        targets.performIdentifierAction(0, 0);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("mail.app.Send", share.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("English Grammar App", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is fixed, so any words before the store link can change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.app.english.pocketgrammar"));
    }
}
