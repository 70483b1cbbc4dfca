/*
 * Builds the home screen: it inflates the layout, installs the toolbar as the action bar, then
 * binds each of three buttons to a click that starts its own activity.
 */
package com.app.english.pocketgrammar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

/**
 * Home screen with the three ways in: grammar topics, word games and the word list.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// These calls need setContentView to have run first, since the buttons are looked up in
		// that layout.
		openOnClick(R.id.grammar_topics, AndroidListViewActivity.class);
		openOnClick(R.id.word_games, WordGameListView.class);
		openOnClick(R.id.word_list, WordListMainActivity.class);
	}

	private void openOnClick(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a fresh explicit intent for the class captured when the
				// listener was bound.
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}
}
