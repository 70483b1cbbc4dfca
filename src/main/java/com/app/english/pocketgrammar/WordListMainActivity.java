/*
 * Word-list home screen with three buttons for the main, review and memorized lists. Each button
 * shows its word count and opens the list screen for the matching topic name. The words are kept
 * in the "MyPrefs" preferences as string sets under "pref_0", "pref_1" and "pref_2". When all
 * three sets are empty, every entry of the words array is first stored in "pref_0". onRestart
 * rebuilds the screen so the counts are read again after the list screens return.
 */
package com.app.english.pocketgrammar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WordListMainActivity extends AppCompatActivity {

	Toolbar toolbar;
	private ShareActionProvider shareProvider;
	Button readButton;
	Button reviewButton;
	Button memorizedButton;


	private void updateShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "English Grammar Offline App");
		intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out the Grammar app at: https://play.google.com/store/apps/details?id=com.app.english.pocketgrammar");
		if (shareProvider != null) {
			shareProvider.setShareIntent(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_list_activity_main);
		toolbar = (Toolbar) findViewById(R.id.toolbar_main_activity);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			setTitle("Word List");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		Resources res = getResources();
		final String topics[]=res.getStringArray(R.array.word_list_topic_list);
		

		SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		// Keys pref_0 to pref_2 line up with topics[0] to topics[2] and with the index that
		// WordList_ListActivity works out from the topic name.
		Set<String> mainList = prefs.getStringSet("pref_0", new HashSet<String>());
		  final Set<String> reviewList = prefs.getStringSet("pref_1", new HashSet<String>()); 
		 final Set<String> memorizedList= prefs.getStringSet("pref_2", new HashSet<String>());

		// Seeding runs only when the total is zero, so words already moved to the review or
		// memorized sets are not added again. Repeated entries in the array collapse in the
		// HashSet, so the count shown can be lower than the array length.
		if (mainList.size()+reviewList.size()+memorizedList.size()==0) {
			SharedPreferences.Editor editor = prefs.edit();

			String word_list[]=res.getStringArray(R.array.words);
			mainList = new HashSet<String>(Arrays.asList(word_list));

			editor.putStringSet("pref_0", mainList);
			// commit writes at once. mainList already points to the new set, so the read button's
			// count is right on first run too.
			editor.commit();
		}


		readButton=(Button) findViewById(R.id.read_words);
		// Adds the count to the button's layout text, for example " (120 words)".
		readButton.setText(readButton.getText()+" ("+Integer.toString(mainList.size())+" words)");
		readButton.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), WordList_ListActivity.class);
				// The topic name is passed, not its index; the list screen finds the index again
				// in the same array.
				i.putExtra("selected_topic", topics[0]);
				startActivity(i);
			}
		});

		reviewButton=(Button) findViewById(R.id.review_words);
		reviewButton.setText(reviewButton.getText()+ " ("+Integer.toString(reviewList.size())+" words) \n (Move difficult words here)");
		reviewButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(getApplicationContext(), WordList_ListActivity.class);
				i.putExtra("selected_topic", topics[1]);
				startActivity(i);
			}

		});

		memorizedButton=(Button) findViewById(R.id.memorized_words);
		memorizedButton.setText(memorizedButton.getText()+" ("+Integer.toString(memorizedList.size())+" words) \n (Move memorized words here)");
		memorizedButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), WordList_ListActivity.class);
				i.putExtra("selected_topic", topics[2]);
				startActivity(i);
			}

		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.word_list_menu_main_list_view, menu);
		MenuItem item = menu.findItem(R.id.menu_main_item_share);
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
		updateShareIntent();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// Up starts MainActivity anew rather than finishing this screen.
		case android.R.id.home:
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onRestart(){
		super.onRestart();
		// Finishing and restarting with the same intent runs onCreate again, so all three button
		// counts are reread from preferences.
		this.finish();
		startActivity(this.getIntent()); 
	}


}
