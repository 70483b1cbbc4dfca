/*
 * Shows one of the three stored word sets as a sorted, searchable list and opens a meaning screen
 * for a tapped word. The topic name from the intent is mapped to its position in the topic array,
 * and that position picks the "pref_N" set from "MyPrefs"; an unknown name falls back to 0. The
 * inner adapter keeps the full sorted list and the subset on screen. Its filter runs on each edit
 * of the search box and replaces the subset with the words that contain the typed text, ignoring
 * case. onRestart rebuilds the screen so changes to the stored sets show on return.
 */
package com.app.english.pocketgrammar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WordList_ListActivity extends AppCompatActivity {

	ListView wordListView;
	EditText searchInput;
	Toolbar toolbar;
	private ShareActionProvider shareProvider;

	/**
	 * Defaults to 0, the main list. It is also passed to the meaning screen as "mode".
	 */
	Integer topicIndex=0;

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
		setContentView(R.layout.word_list_activity_android_list_view);
		setTitle("Gre Word List");

		// Get intent data
		String topic = getIntent().getStringExtra("selected_topic");
		
		// Decide which list to show
		Resources res = getResources();
		List<String> topics=Arrays.asList(res.getStringArray(R.array.word_list_topic_list));
		int index=topics.indexOf(topic);
		
		// Only indices 0 to 2 are accepted, one for each preference key. A missing or unknown
		// topic gives indexOf -1 and leaves 0.
		if (-1<index && index<3) {
			topicIndex=index;
		}
		
		
		toolbar = (Toolbar) findViewById(R.id.toolbar_listview);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(topic);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Get appropriate word list from preferences
		SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		Set<String> wordSet=prefs.getStringSet("pref_"+topicIndex, new HashSet<String>());

	    // Listview Data
		String storedWords[]= wordSet.toArray(new String[wordSet.size()]);
		// Stored sets have no order, so they are copied into a list and sorted by natural String
		// order. That order is case-sensitive: "Zeal" sorts before "abate".
		ArrayList<String> sortedWords = new ArrayList<String>(Arrays.asList(storedWords));
		Collections.sort(sortedWords);

		searchInput=(EditText) findViewById(R.id.inputSearch);
		wordListView = (ListView)findViewById(R.id.list_view);
		wordListView.setAdapter(new WordListAdapter(this,sortedWords));
		wordListView.setFastScrollEnabled(true);

		// When item from list is clicked, open page
		wordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The word is read from the tapped row's TextView, so it is right even while the
				// list is filtered.
				String selectedFromList =((TextView) view).getText().toString();
				Intent i = new Intent(getApplicationContext(), WordMeaningActivity.class);
				i.putExtra("selected_topic", selectedFromList);
				// Tells the meaning screen which of the three sets the word came from.
				i.putExtra("mode", topicIndex);
				startActivity(i);
			}
		});

		// Add text changed listener to filter search text
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When user changed the Text
				((WordListAdapter)wordListView.getAdapter()).getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.word_list_menu_android_list_view, menu);
		MenuItem item = menu.findItem(R.id.menu_item_share);
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
		updateShareIntent();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case android.R.id.home:
			// Up acts the same as the back button.
			onBackPressed();
		     return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Adapter over word strings. words is what the list shows and allWords is the full sorted
	 * source that each filter pass searches.
	 */
	public class WordListAdapter extends BaseAdapter implements Filterable {

		Context context;
		ArrayList<String> words;
		ArrayList<String> allWords;
		WordFilter filter;


		// Constructor for the class
		WordListAdapter(Context context, ArrayList<String> words) {
			this.context = context;
			this.words= words;
			// Both fields start as the same list object. Filtering only swaps which list words
			// points to and never changes allWords.
			this.allWords=words;
		}

		// Returns how many words are currently shown
		@Override
		public int getCount() {
			return words.size();
		}


		public Filter getFilter() {
			if (filter == null) {
				filter = new WordFilter();
			}
			return filter;
		}

		@Override
		public Object getItem(int position) {
			return words.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Words come from a set, so each string appears once and this index equals position in
			// the list now shown.
			return words.indexOf(getItem(position));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = null;


			// A new row is inflated on every call
			if (row == null) {

				row = inflater.inflate(R.layout.word_list_list_item, null);

				// Get item from list
				label=(TextView)row.findViewById(R.id.word_list_label);
				label.setText(words.get(position));

			} 

			else {

				row = null;

			}

			return row;
		}

		/**
		 * Filter that keeps the words containing the search text
		 */
		private class WordFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults result = new FilterResults();

				// A null or empty search text brings back the full list.
				if (constraint != null && constraint.length() > 0) {

					// constraint is the search text, allWords is the data set to filter
					ArrayList<String> filteredWords = new ArrayList<String>();

					// Extract words that match the search
					for (int i = 0; i < allWords.size(); i++) {
						String data = allWords.get(i);

						// Case-insensitive substring match: "ab" matches both "Abate" and "Cabal".
						if (data.toUpperCase().contains(constraint.toString().toUpperCase())) {
							filteredWords.add(allWords.get(i));
						}

					}

					// Save filtered list
					result.count = filteredWords.size();
					result.values = filteredWords;


				} 

				else {
					result.count = allWords.size();
					result.values = allWords;

				}

				return result;

			}


			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {

				// The cast holds because performFiltering always stores an ArrayList of strings.
				// notifyDataSetChanged makes the ListView ask getCount and getView again.
				words = (ArrayList<String>) results.values;
				notifyDataSetChanged();

			}
		}

	}
	
	@Override
	public void onRestart(){
		super.onRestart();
		// Finishing and restarting with the same intent reads the preference set again, so changes
		// made on other screens show in this list.
		this.finish();
		startActivity(this.getIntent()); 
	}
}
