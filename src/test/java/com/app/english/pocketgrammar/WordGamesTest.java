/*
 * Robolectric tests for the word games: the game list and its description dialog, scoring and
 * timing in Word to Meaning, the prompt and options in Meaning to Word, pausing, and the exit
 * dialog. game builds a BasicWordGames screen with its label as the selected_topic extra and hands
 * back the controller, so a test can drive the lifecycle. idle moves the paused main looper's
 * clock so the game's delayed steps run, and pick reads the game's words and meanings arrays to
 * choose an option.
 */
package com.app.english.pocketgrammar;

import static com.app.english.pocketgrammar.Screens.pressBack;
import static com.app.english.pocketgrammar.Screens.shown;
import static com.app.english.pocketgrammar.Screens.started;
import static com.app.english.pocketgrammar.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    private static ActivityController<BasicWordGames> game(String label) {
        Intent intent = new Intent().putExtra("selected_topic", label);
        return Robolectric.buildActivity(BasicWordGames.class, intent).setup();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String prompt(BasicWordGames game) {
        // Strips every " : " from the prompt text so it can be looked up in words or meanings.
        return text(game, R.id.game_sentence).replace(" : ", "");
    }

    /** Picks the option that answers the prompt, or one that doesn't. */
    private static void pick(BasicWordGames game, boolean right) {
        List<String> words = Arrays.asList(game.words);
        // words and meanings are read as parallel arrays: the prompt's index in words gives its
        // meaning, so this works only when the prompt is a word, as in Word to Meaning; a meaning
        // prompt gives index -1 and an out-of-range exception.
        String answer = game.meanings[words.indexOf(prompt(game))];
        RadioGroup options = game.findViewById(R.id.radioGroup);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            // With right true this clicks the first option equal to the answer, and with right
            // false the first one that differs; if no option qualifies, nothing is clicked.
            if (option.getText().toString().equals(answer) == right) {
                option.performClick();
                return;
            }
        }
    }

    @Test
    public void theGameListDescribesAndStartsAGame() {
        WordGameListView list = Robolectric.buildActivity(WordGameListView.class).setup().get();
        ListView games = list.findViewById(R.id.game_list_view);
        assertEquals("1: Word to Meaning", games.getAdapter().getItem(0));
        assertEquals("2: Meaning to Word", games.getAdapter().getItem(1));

        Screens.tapRow(games, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the description at the tapped row's index in game_descriptions.
        assertEquals(list.getResources().getStringArray(R.array.game_descriptions)[1],
                Screens.text(dialog, R.id.game_description));
        dialog.findViewById(R.id.start_game).performClick();
        Intent start = shadowOf(list).getNextStartedActivity();
        assertEquals(BasicWordGames.class.getName(), start.getComponent().getClassName());
        assertEquals("2: Meaning to Word", start.getStringExtra("selected_topic"));

        // Back from the game list starts the home screen.
        pressBack(list);
        assertEquals(MainActivity.class.getName(), started(list));
    }

    @Test
    public void wordToMeaningScoresAnswersAndMovesOn() {
        BasicWordGames game = game("1: Word to Meaning").get();
        ViewGroup screen = game.findViewById(android.R.id.content);
        RadioGroup options = game.findViewById(R.id.radioGroup);

        pick(game, true);
        assertTrue(shown(screen, R.id.text_correct_hide_show_num));
        // One right answer is worth 2 points, and the best score is saved at once under
        // word_meaning_highest_score in WordGamePrefs.
        assertEquals("Highest Score : 2    Score: 2", text(game, R.id.score_tv));
        assertEquals(2, game.getSharedPreferences("WordGamePrefs", Context.MODE_PRIVATE)
                .getInt("word_meaning_highest_score", 0));
        // A tap in the 2 s before the next question counts for nothing.
        pick(game, false);
        assertEquals("Highest Score : 2    Score: 2", text(game, R.id.score_tv));
        // After two seconds the mark clears and the pick is reset, showing that the next question
        // has come.
        idle(2);
        assertFalse(shown(screen, R.id.text_correct_hide_show_num));
        assertEquals(-1, options.getCheckedRadioButtonId());

        pick(game, false);
        assertTrue(shown(screen, R.id.text_wrong_hide_show_num));
        // A wrong answer drops the current score to 0 while the best score stays 2.
        assertEquals("Highest Score : 2    Score: 0", text(game, R.id.score_tv));

        // No answer for 20 s skips the question, which clears the pick and its mark.
        idle(22);
        assertFalse(shown(screen, R.id.text_wrong_hide_show_num));
        assertEquals(-1, options.getCheckedRadioButtonId());
        pick(game, true);
        // The score restarts from 0, so a right answer after the skip gives 2 again.
        assertEquals("Highest Score : 2    Score: 2", text(game, R.id.score_tv));
    }

    @Test
    public void meaningToWordAsksForTheWord() {
        BasicWordGames game = game("2: Meaning to Word").get();
        // In this mode the prompt is a meaning and every option is a word.
        assertTrue(Arrays.asList(game.meanings).contains(prompt(game)));
        RadioGroup options = game.findViewById(R.id.radioGroup);
        for (int i = 0; i < options.getChildCount(); i++) {
            String option = ((RadioButton) options.getChildAt(i)).getText().toString();
            assertTrue(option, Arrays.asList(game.words).contains(option));
        }
    }

    @Test
    public void pausingStopsTheClock() {
        ActivityController<BasicWordGames> controller = game("1: Word to Meaning");
        RadioGroup options = controller.get().findViewById(R.id.radioGroup);
        pick(controller.get(), false);
        // After the pause, 30 s is more than the 20 s question time, yet the pick stays, so the
        // timer does not run while paused.
        controller.pause();
        idle(30);
        assertTrue(options.getCheckedRadioButtonId() != -1);
    }

    @Test
    public void leavingShowsTheScoresAndExitsToTheGameList() {
        BasicWordGames game = game("1: Word to Meaning").get();
        pressBack(game);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog shows the current and highest scores, both 0 before any answer.
        assertEquals("Current Score : 0\n \n Highest Score : 0", Screens.text(dialog, R.id.exit_game_message));
        dialog.findViewById(R.id.continue_with_game).performClick();
        assertFalse(dialog.isShowing());

        // The exit button on the game opens a dialog whose own button has the same id; clicking
        // that one leaves for the game list.
        game.findViewById(R.id.exit_from_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_from_game).performClick();
        assertEquals(WordGameListView.class.getName(), started(game));

        // With 2 points the exit goes through the interstitial, whose closing opens the list.
        pick(game, true);
        pressBack(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_from_game).performClick();
        assertEquals(WordGameListView.class.getName(), started(game));
    }
}
