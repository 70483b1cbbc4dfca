/*
 * Shows one word and its meaning, taken from two parallel string-array resources, for the word and
 * list mode passed in the launching intent. Three word lists (mode 0 Read, 1 Review, 2 Memorized,
 * per the titles) are stored as string sets under "pref_" + mode in the "MyPrefs" preferences. The
 * two action buttons move the current word out of the current mode's set into one of the other
 * two. The previous and next buttons step a shared position index through the alphabetically
 * sorted current set. onCreate calls loadPosition to seed that index, and every later screen
 * update goes through displayWord, which rereads the set each time.
 */
package com.app.english.pocketgrammar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordMeaningActivity extends AppCompatActivity {

	SharedPreferences prefs;
	Toolbar toolbar;
	/**
	 * Parallel to meanings: the meaning of words[i] is meanings[i], found by looking up the word's
	 * index in this array.
	 */
	String[] words;
	String[] meanings;
	String currentWord;
	Button primaryButton;
	Button secondaryButton;
	Button previousButton;
	Button nextButton;
	AdView adView;
	/**
	 * List selector from the intent's "mode" extra; it forms the preference key "pref_" + mode, so
	 * 0, 1 and 2 pick the three stored sets.
	 */
	int mode = 0;
	/**
	 * Index of currentWord in the sorted set for mode; it stays -1 when the word is not in that
	 * set.
	 */
	int position = -1;

	// Share functionality starts here

	private ShareActionProvider shareActionProvider;

	// You can add more intents if you want add a menu item and insert another
	// call to this method in onCreateOptionsMenu()

	private void updateShareIntent() {
		// Plain-text send intent for the toolbar share action; it is attached only once
		// onCreateOptionsMenu has stored a provider.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "English Grammar Offline App");
		share.putExtra(Intent.EXTRA_TEXT, "Hey! Check out the Grammar app at: "
				+ "https://play.google.com/store/apps/details?id=com.app.english.pocketgrammar");
		if (shareActionProvider != null) {
			shareActionProvider.setShareIntent(share);
		}
	}

	/**
	 * Only delegates to the default dispatch, with no extra handling.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Finds where currentWord sits in the current list so previous and next can step from it.
	 */
	public void loadPosition() {
		SharedPreferences sharedPref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		Set<String> storedWords = sharedPref.getStringSet("pref_" + mode, new HashSet<String>());
		String[] wordArray = storedWords.toArray(new String[storedWords.size()]);
		List<String> list = new ArrayList<String>(Arrays.asList(wordArray));
		// HashSet order is not fixed, so the set is sorted here and in displayWord the same way,
		// keeping indices comparable. Example: {"cat","apple","bee"} sorts to [apple, bee, cat],
		// so "bee" gets position 1.
		Collections.sort(list);
		position = list.indexOf(currentWord);
	}

	// Shows the word at the current position of the sorted list; false if the position is out of range
	public boolean displayWord() {
		SharedPreferences sharedPref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		Set<String> storedWords = sharedPref.getStringSet("pref_" + mode, new HashSet<String>());
		String[] wordArray = storedWords.toArray(new String[storedWords.size()]);
		// The type is used only in the boundary toast text.
		String type = "Read";
		if (mode == 2) {
			type = "Memorized";
		} else if (mode == 1) {
			type = "Review";
		} else {
			type = "Read";
		}
		int index = -1;
		boolean success = true;
		List<String> list = new ArrayList<String>(Arrays.asList(wordArray));
		Collections.sort(list);
		// The set is reread on every call, so after a move the same position points at the next
		// word in sorted order. Example: [apple, bee, cat] at position 1 with bee moved out
		// becomes [apple, cat], which shows cat.
		if (position > -1 && position < list.size()) {
			currentWord = list.get(position);
			((TextView) findViewById(R.id.exercise_text)).setText(currentWord);
			TextView descriptionView = (TextView) findViewById(R.id.exercise_sentence);
			List<String> wordList = Arrays.asList(words);
			// If the word has no entry in the words resource, the screen is left, but the method
			// still returns true.
			index = wordList.indexOf(currentWord);
			if (index > -1) {
				descriptionView.setText(meanings[index]);
			} else {
				onBackPressed();
			}
		} else if (position <= -1) {
			Toast.makeText(getApplicationContext(), "This is the first word in " + type + " List", Toast.LENGTH_SHORT)
					.show();
			success = false;
		} else if (position >= list.size()) {
			Toast.makeText(getApplicationContext(), "This is the last word in " + type + " List", Toast.LENGTH_SHORT)
					.show();
			success = false;
		}
		return success;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only a change to landscape reloads the ad; other changes go straight to the default
		// handling.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The ad view is looked up again and loaded with a new request; the old one is released
			// only when it is not that one, as this screen keeps its layout on rotation.
			AdView oldAdView = adView;
			adView = (AdView) findViewById(R.id.adView_exercise);
			if (adView != oldAdView) {
				oldAdView.destroy();
			}
			AdRequest adRequest = new AdRequest.Builder().addTestDevice("312DE9D40C1CB820335FBE65F10332DF")
					.addTestDevice("0B4C8220DCFB65CBA03407A6B9650580").build();
			adView.loadAd(adRequest);
		}
		// The superclass call comes after the ad work, on every configuration change.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// Both arrays are loaded before loadPosition and the meaning lookup, which depend on them.
		words = getResources().getStringArray(R.array.words);
		meanings = getResources().getStringArray(R.array.meanings);
		currentWord = i.getStringExtra("selected_topic");
		mode = i.getIntExtra("mode", 0);
		// This needs only the preferences and currentWord, so it can run before the layout is set.
		loadPosition();
		// These titles match the type names used in displayWord's toasts.
		String title = "Read";
		if (mode == 2) {
			title = "Memorized";
		} else if (mode == 1) {
			title = "Review";
		}
		setContentView(R.layout.word_list_activity_exercise);
		toolbar = (Toolbar) findViewById(R.id.toolbar_word);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		((TextView) findViewById(R.id.exercise_text)).setText(currentWord);
		adView = (AdView) findViewById(R.id.adView_exercise);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("312DE9D40C1CB820335FBE65F10332DF")
				.addTestDevice("0B4C8220DCFB65CBA03407A6B9650580").build();
		adView.loadAd(adRequest);
		// This field is used by all six move listeners below.
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		TextView descriptionView = (TextView) findViewById(R.id.exercise_sentence);
		// Lets a long meaning scroll inside its text view.
		descriptionView.setMovementMethod(new ScrollingMovementMethod());
		List<String> wordList = Arrays.asList(words);
		int index = wordList.indexOf(currentWord);
		if (index > -1) {
			descriptionView.setText(meanings[index]);
		} else {
			// Unlike displayWord, a missing meaning here shows fallback text instead of leaving
			// the screen.
			descriptionView.setText("Meaning not found ");
		}
		primaryButton = (Button) findViewById(R.id.button1);
		secondaryButton = (Button) findViewById(R.id.button2);
		// Each mode wires its two buttons to move currentWord from its own set to one of the other
		// two sets.
		if (mode == 2) {
			primaryButton.setText("Move to Read");
			secondaryButton.setText("Move to Review");
			primaryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Set<String> fromSet = prefs.getStringSet("pref_2", new HashSet<String>());
					Set<String> toSet = prefs.getStringSet("pref_0", new HashSet<String>());
					SharedPreferences.Editor edit = prefs.edit();
					// Copies are edited because the set returned by getStringSet must not be
					// modified in place.
					Set<String> modFromSet = new HashSet<String>(fromSet);
					Set<String> modToSet = new HashSet<String>(toSet);
					modFromSet.remove(currentWord);
					modToSet.add(currentWord);
					edit.putStringSet("pref_2", modFromSet);
					edit.putStringSet("pref_0", modToSet);
					// Both sets go through one editor and a synchronous commit, so the removal and
					// the addition are written together.
					edit.commit();
					Toast.makeText(getApplicationContext(),
							"Word " + currentWord + " moved from Memorized List to Read List", Toast.LENGTH_SHORT)
							.show();
					// This redraws at the unchanged position against the now smaller set, which
					// shows the following word or the last-word toast.
					displayWord();
				}
			});

			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Set<String> fromSet = prefs.getStringSet("pref_2", new HashSet<String>());
					Set<String> toSet = prefs.getStringSet("pref_1", new HashSet<String>());
					SharedPreferences.Editor edit = prefs.edit();
					Set<String> modFromSet = new HashSet<String>(fromSet);
					Set<String> modToSet = new HashSet<String>(toSet);
					modFromSet.remove(currentWord);
					modToSet.add(currentWord);
					edit.putStringSet("pref_2", modFromSet);
					edit.putStringSet("pref_1", modToSet);
					edit.commit();
					Toast.makeText(getApplicationContext(),
							"Word " + currentWord + " moved from Memorized List to Review List", Toast.LENGTH_SHORT)
							.show();
					displayWord();
				}
			});
		} else if (mode == 1) {
			primaryButton.setText("Move to Memorized");
			secondaryButton.setText("Move to Read");
			primaryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Set<String> fromSet = prefs.getStringSet("pref_1", new HashSet<String>());
					Set<String> toSet = prefs.getStringSet("pref_2", new HashSet<String>());
					SharedPreferences.Editor edit = prefs.edit();
					Set<String> modFromSet = new HashSet<String>(fromSet);
					Set<String> modToSet = new HashSet<String>(toSet);
					modFromSet.remove(currentWord);
					modToSet.add(currentWord);
					edit.putStringSet("pref_1", modFromSet);
					edit.putStringSet("pref_2", modToSet);
					edit.commit();
					Toast.makeText(getApplicationContext(),
							"Word " + currentWord + " moved from Review List to Memorized List", Toast.LENGTH_SHORT)
							.show();
					displayWord();
				}
			});

			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Set<String> fromSet = prefs.getStringSet("pref_1", new HashSet<String>());
					Set<String> toSet = prefs.getStringSet("pref_0", new HashSet<String>());
					SharedPreferences.Editor edit = prefs.edit();
					Set<String> modFromSet = new HashSet<String>(fromSet);
					Set<String> modToSet = new HashSet<String>(toSet);
					modFromSet.remove(currentWord);
					modToSet.add(currentWord);
					edit.putStringSet("pref_1", modFromSet);
					edit.putStringSet("pref_0", modToSet);
					edit.commit();
					Toast.makeText(getApplicationContext(),
							"Word " + currentWord + " moved from Review List to Read List", Toast.LENGTH_SHORT)
							.show();
					displayWord();
				}
			});
		} else {
			primaryButton.setText("Move to Review");
			secondaryButton.setText("Move to Memorized");
			primaryButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Set<String> fromSet = prefs.getStringSet("pref_0", new HashSet<String>());
					Set<String> toSet = prefs.getStringSet("pref_1", new HashSet<String>());
					SharedPreferences.Editor edit = prefs.edit();
					Set<String> modFromSet = new HashSet<String>(fromSet);
					Set<String> modToSet = new HashSet<String>(toSet);
					modFromSet.remove(currentWord);
					modToSet.add(currentWord);
					edit.putStringSet("pref_0", modFromSet);
					edit.putStringSet("pref_1", modToSet);
					edit.commit();
					Toast.makeText(getApplicationContext(),
							"Word " + currentWord + " moved from Read List to Review List", Toast.LENGTH_SHORT).show();
					displayWord();
				}
			});

			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Set<String> fromSet = prefs.getStringSet("pref_0", new HashSet<String>());
					Set<String> toSet = prefs.getStringSet("pref_2", new HashSet<String>());
					SharedPreferences.Editor edit = prefs.edit();
					Set<String> modFromSet = new HashSet<String>(fromSet);
					Set<String> modToSet = new HashSet<String>(toSet);
					modFromSet.remove(currentWord);
					modToSet.add(currentWord);
					edit.putStringSet("pref_0", modFromSet);
					edit.putStringSet("pref_2", modToSet);
					edit.commit();
					Toast.makeText(getApplicationContext(),
							"Word " + currentWord + " moved from Read List to Memorized List", Toast.LENGTH_SHORT)
							.show();
					displayWord();
				}
			});
		}

		// Set previous and next

		previousButton = (Button) findViewById(R.id.button3);
		nextButton = (Button) findViewById(R.id.button4);

		previousButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps first, then undoes the step if displayWord refuses it. Example: at
				// position 0, previous tries -1, shows the first-word toast, and restores 0.
				position--;
				if (!displayWord()) {
					position++;
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern going forward: position size-1 tries size, gets the last-word
				// toast, and goes back.
				position++;
				if (!displayWord()) {
					position--;
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu must be inflated before the share item and its provider can be found.
		getMenuInflater().inflate(R.menu.word_list_menu_single_list_item, menu);
		// Locate MenuItem with ShareActionProvider
		MenuItem item = menu.findItem(R.id.menu_item_share);
		// Fetch and store ShareActionProvider
		shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
		// Called here because the provider exists only after inflation.
		updateShareIntent();
		// Return true to display menu
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {

		// The toolbar up arrow behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			break;

		case R.id.action_home:
			// Opens MainActivity as a new activity on top of the stack instead of returning to an
			// existing one.
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			break;

		default:
			// Unhandled items fall through to the superclass, which decides the return value.
			returnValue = super.onOptionsItemSelected(item);
			break;
		}
		return returnValue;
	}

	/**
	 * Only delegates to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
