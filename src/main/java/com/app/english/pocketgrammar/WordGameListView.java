/*
 * Lists the word games from a string array and, when one is tapped, opens a dialog with that
 * game's description, from which the game screen can be started. onCreate puts "n: " before each
 * name, and showGameDescription reads that number back to pick the description, so the games array
 * and the descriptions array must be in the same order. The options menu holds a share action that
 * is given a plain-text send intent once the menu exists.
 */
package com.app.english.pocketgrammar;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class WordGameListView extends AppCompatActivity {
	private ShareActionProvider shareProvider;
	Dialog descriptionDialog;
	ListView gameList;

	/**
	 * Builds a plain-text send intent. The null check covers the case where the share item has no
	 * provider.
	 */
	private void updateShareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "English Grammar App");
		intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out the English Grammar app at: https://play.google.com/store/apps/details?id=com.app.english.pocketgrammar");
		if (shareProvider != null) {
			shareProvider.setShareIntent(intent);
		}
	}

	/**
	 * selectedGame is a numbered label such as "3: Name", as built in onCreate.
	 */
	public void showGameDescription(final String selectedGame) {
		descriptionDialog=new Dialog(this);
		final TextView descriptionText;
		final Button startButton;
		final Button backButton;

		// For "3: Name", split(":")[0] is "3", so gameNumber is 3 and the description index is 2.
		// A label without the numeric prefix would throw NumberFormatException.
		Integer gameNumber=Integer.parseInt(selectedGame.split(":")[0]);

		// The window feature has to be requested before setContentView, or the window throws.
		descriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		descriptionDialog.setContentView(R.layout.dialog_game_description);
		descriptionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		descriptionText=(TextView) descriptionDialog.findViewById(R.id.game_description);
		startButton=(Button) descriptionDialog.findViewById(R.id.start_game);
		backButton=(Button) descriptionDialog.findViewById(R.id.game_description_back_button);

		Resources res=getResources();
		String descriptionList[] = res.getStringArray(R.array.game_descriptions);
		String desc=descriptionList[gameNumber-1];
		descriptionText.setText(desc);

		startButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The whole label, number included, is passed as "selected_topic".
				Intent i = new Intent(getApplicationContext(), BasicWordGames.class);
				i.putExtra("selected_topic", selectedGame);
				startActivity(i);
			}
		});


		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				descriptionDialog.dismiss();
			}
		});

		descriptionDialog.show();

	}

	/**
	 * Back starts MainActivity as a new activity instead of finishing this one.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Select Game");

		Resources res = getResources();
		String[] games=res.getStringArray(R.array.word_games_list);
		final String mode = getIntent().getStringExtra("mode");

		// Number the games
		for (int i=0;i<games.length;i++) {
			// Numbering starts at 1, so list position 0 gets the label "1: ..." and
			// showGameDescription subtracts 1 to get back to index 0.
			games[i]=Integer.toString(i+1)+": "+games[i];
		}

		gameList = (ListView)findViewById(R.id.game_list_view);       
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.game_list_item, R.id.game_list_item, games);
		gameList.setAdapter(adapter);        
		gameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The cast needs the row layout's root view to be the TextView that holds the
				// label.
				String selectedFromList =((TextView) view).getText().toString();

				showGameDescription(selectedFromList);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_android_list_view, menu);
		MenuItem item = menu.findItem(R.id.menu_item_share);
		// The provider is kept so that updateShareIntent can attach the intent. The menu is built
		// after onCreate, which is why the intent is set here.
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
		updateShareIntent();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

}
