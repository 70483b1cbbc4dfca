/*
 * Shows a grammar topic list that is sorted alphabetically and filtered as the user types. Tapping
 * a topic opens a dialog to choose between its lesson and its exercise. The inner adapter keeps
 * two lists: the full sorted topics and the subset now shown. Its filter rebuilds the subset from
 * the full list on each keystroke and swaps it in. Each choice in the dialog starts the detail
 * screen, passing the topic name with a "Topic " or "Exercise " prefix.
 */
package com.app.english.pocketgrammar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class AndroidListViewActivity extends AppCompatActivity {
    /**
     * Holds the most recently tapped topic name so the dialog's click listeners can read it when
     * they fire.
     */
    String topic;
    EditText searchInput;
    ListView listView;
    private ShareActionProvider shareProvider;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android_list_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String[] topics=getResources().getStringArray(R.array.topic_list);
        // The resource array is copied into an ArrayList before sorting, because the adapter's
        // filter needs a list it can keep and read from.
        ArrayList<String> sortedTopics= new ArrayList<String>(Arrays.asList(topics));
        Collections.sort(sortedTopics);
        listView =(ListView) findViewById(R.id.list_view);
        // The adapter receives one list and stores it as both the shown items and the full set, so
        // with no filter every sorted topic is listed.
        TopicAdapter topicAdapter= new TopicAdapter(this,sortedTopics);
        listView.setAdapter(topicAdapter);
        searchInput =(EditText) findViewById(R.id.inputSearch);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast works only if the row view handed back by getView is itself a TextView,
                // which holds when the label is the root of the row layout.
                String selectedTopic= ((TextView) view).getText().toString();
                showTopicDialog(selectedTopic);

            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((TopicAdapter) listView.getAdapter()).getFilter().filter(s);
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
        getMenuInflater().inflate(R.menu.menu_android_list_view, menu);
        MenuItem item = menu.findItem(R.id.menu_item_share);
        // The provider may be null, for example when the menu item has no share action provider,
        // and shareApp checks for that.
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // The share intent can be set only after the provider has been read from the inflated
        // menu, so this call must come after the lookup.
        shareApp();
        // Return true to display menu
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {

        }

        return super.onOptionsItemSelected(item);
    }
    private void shareApp(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "English Grammar App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out the English Grammar app at: https://play.google.com/store/apps/details?id=com.app.english.pocketgrammar");
        if(shareProvider != null){
            shareProvider.setShareIntent(shareIntent);
        }
    }

    /**
     * Each call builds a new dialog and stores it in the field, so the back button dismisses the
     * dialog that was shown most recently.
     */
    public void showTopicDialog(String topicName){
        topic= topicName;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_mode);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView topicView= (TextView) dialog.findViewById(R.id.grammer_topic);
        TextView exerciseView= (TextView) dialog.findViewById(R.id.grammer_exercise);
        Button back= (Button) dialog.findViewById(R.id.select_dialog_back_button);
        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SingleListItem.class);
                // Opening a lesson, for example for "Adverbs", sends "Topic Adverbs". The exercise
                // listener below sends "Exercise Adverbs" with the same key.
                intent.putExtra("selected_topic","Topic " + topic);
                //Start details activity
                startActivity(intent);
            }
        });
        exerciseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SingleListItem.class);
                intent.putExtra("selected_topic","Exercise " + topic);
                //Start details activity
                startActivity(intent);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * List adapter whose rows are a single label, backed by a list that its filter replaces with
     * the current matches.
     */
    public class TopicAdapter extends BaseAdapter implements Filterable {

        Context context;
        ArrayList<String> items;
        /**
         * The full, unfiltered topic list that every filter pass searches. The filter never
         * changes it.
         */
        ArrayList<String> allItems;
        TopicFilter filter;

        @Override
        public int getCount() {
            return items.size();
        }
        TopicAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
            allItems =items;
        }

        @Override
        public Filter getFilter() {

            // One filter instance is made lazily and reused for all later queries.
            if (filter == null) {
                filter = new TopicFilter();
            }
            return filter;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the first index of an equal string in the shown list. When names are
            // unique this equals the position; two equal names share the first one's index.
            return items.indexOf(getItem(position));
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the custom layout
            convertView = inflater.inflate(R.layout.list_item, null);
            // Set text to each TextView of ListView item
            TextView label = (TextView) convertView
                    .findViewById(R.id.label);
            label.setText(items.get(position));

            return convertView;
        }
        private class TopicFilter extends Filter{

            /**
             * Android's Filter runs this off the main thread and then hands the result to
             * publishResults on the main thread.
             */
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // We implement here the filter logic

                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    results.values = allItems;
                    results.count = allItems.size();
                }
                else {
                    // We perform filtering operation
                    ArrayList<String> filteredTopics = new ArrayList<String>();

                    for (int i = 0; i < allItems.size(); i++) {

                        // The match ignores case and looks for a substring, so "past" matches both
                        // "Past Perfect" and "Simple Past". Matches keep the full list's sorted
                        // order.
                        if (allItems.get(i).toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredTopics.add(allItems.get(i));
                        }
                    }
                    results.values = filteredTopics;
                    results.count = filteredTopics.size();

                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swapping in the new list and then notifying makes the ListView query getCount
                // and getView again for the new rows.
                items =  (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        }
    }


}
