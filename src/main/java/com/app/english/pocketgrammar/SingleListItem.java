package com.app.english.pocketgrammar;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows one selected item, either as a topic page in a WebView or as a multiple-choice exercise,
 * depending on the first word of the "selected_topic" extra.
 */
public class SingleListItem extends AppCompatActivity {

	Toolbar toolbar;

	WebView pageView;

	AdView adView;
	Handler handler=new Handler();

	ZoomControls zoomControls;
	/**
	 * Counts zoom-in steps on the topic page. The zoom buttons keep it between 1 and 13.
	 */
	int zoomLevel=1;
	final int maxZoomLevel=16;
	int pageMode;
	/**
	 * 0 means the topic page and 1 means an exercise. The touch and configuration handlers branch
	 * on this value.
	 */
	int exerciseMode=0;

	String[] exerciseItems;
	int questionIndex=0;
	String topicTitle="";
	
	private RadioGroup optionGroup;
	
	Handler hideZoomHandler;
	Runnable hideZoomRunnable;


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    // Only the topic branch creates the zoom controls and the hide handler. In exercise mode
	    // they stay null, so this guard is required. Each touch shows the controls and restarts
	    // the 2000 ms timer.
	    if (exerciseMode==0) {
	    	zoomControls.setVisibility(View.VISIBLE);
	        // when the user does any touch action on screen, reset the hide runnable
	        hideZoomHandler.removeCallbacks(hideZoomRunnable);
	        // time in milliseconds until the Runnable will be run
	        hideZoomHandler.postDelayed(hideZoomRunnable, 2000); 
	    }
	    return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
	   if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		  // In landscape, load a new ad into the banner of the current layout. The old banner is
		  // destroyed only when it is not that one, as this screen keeps its layout on rotation.
		  AdView oldAdView = adView;
		  
		  // The banner id depends on which layout onCreate loaded, because the two layouts use
		  // different ids.
		  if (exerciseMode==0) {
			  adView = (AdView)findViewById(R.id.adView);
		  }
		  else {
			  adView= (AdView)findViewById(R.id.adView_exercise); 
		  }
		  if (adView != oldAdView) {
			  oldAdView.destroy();
		  }

		  AdRequest adRequest = new AdRequest.Builder()
		      .addTestDevice("31592FF0BB74CEEF83E6D64C2F330A46")
		      .addTestDevice("0BCCC78F66A4B92D33E990BACB0631FA").build();

		  // Start loading the ad in the background.
		  adView.loadAd(adRequest);
	   }
	   super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The expected format is "<Type> <name> [more words]". For example, "Topic nouns Basics"
		// gives pageType "Topic", pageName "nouns" and the title "nouns Basics". A single word
		// makes split[1] throw, and a missing extra throws on split.
		String selectedTopic = getIntent().getStringExtra("selected_topic");
		String[] split = selectedTopic.split(" ");
		String pageName=split[1];
		String pageType=split[0];
		topicTitle="";
		// Rejoins words 1..n with single spaces, so the title starts with the page name word.
		for (int i=1;i<split.length;i++) {
			topicTitle=topicTitle+split[i];
			if (i<split.length-1) {
				topicTitle=topicTitle+" ";					
			}
		}

		// If page is a topic, then show the topic page
		if ("Topic".equals(pageType)) {

			// Load layout of single list item
			exerciseMode=0;
			setContentView(R.layout.activity_single_list_item);

			this.toolbar = (Toolbar) findViewById(R.id.toolbar_topic);
			setSupportActionBar(toolbar);

			adView = (AdView)this.findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("31592FF0BB74CEEF83E6D64C2F330A46")
			.addTestDevice("0BCCC78F66A4B92D33E990BACB0631FA").build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);

			// Load and configure webview using link provided
			pageView = (WebView) this.findViewById(R.id.page_display);
			pageMode=1;
			pageView.getSettings().setLoadWithOverviewMode(true);
			pageView.getSettings().setUseWideViewPort(true);
			pageView.getSettings().setBuiltInZoomControls(true);
			pageView.getSettings().setDisplayZoomControls(false);
			pageView.getSettings().setDefaultFontSize(30);
			pageView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			pageView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// pageName must match an asset file name; for example, "nouns" loads nouns.html.
			pageView.loadUrl("file:///android_asset/" +pageName+".html");

			setTitle(topicTitle);

			zoomLevel=1;
			zoomControls=(ZoomControls) findViewById(R.id.zoomControls1);
			// The level starts at 1, so zoom out stays disabled until the first zoom in.
			zoomControls.setIsZoomOutEnabled(false);
			zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pageView.zoomIn();
					if (zoomLevel==1) {
						zoomControls.setIsZoomOutEnabled(true);
					}
					// 13 is the ceiling. Reaching it disables zoom in, and the next zoom out
					// enables it again.
					if (zoomLevel<13) {
						zoomLevel=zoomLevel+1;
					}
					if (zoomLevel==13) {
						zoomControls.setIsZoomInEnabled(false);
					}
				}
			});
			zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					pageView.zoomOut();
					if (zoomLevel==13) {
						zoomControls.setIsZoomInEnabled(true);
					}
					if (zoomLevel>1) {
						zoomLevel=zoomLevel-1;
					}
					if (zoomLevel==1) {
						zoomControls.setIsZoomOutEnabled(false);
					}
				}
			});

			hideZoomHandler = new Handler();
			hideZoomRunnable = new Runnable() {
			    @Override
			    public void run() {
			         // Hide the zoom controls
			    	 zoomControls.setVisibility(View.INVISIBLE);
			    }
			};
		}
		else {
			exerciseMode=1;
			questionIndex=0;
			setContentView(R.layout.activity_exercise);
			this.toolbar = (Toolbar) findViewById(R.id.toolbar_exercise);
			setSupportActionBar(toolbar);
			adView = (AdView)this.findViewById(R.id.adView_exercise);
			
			AdRequest adRequest = new AdRequest.Builder()
		     .addTestDevice("31592FF0BB74CEEF83E6D64C2F330A46")
		      .addTestDevice("0BCCC78F66A4B92D33E990BACB0631FA").build();
		
			adView.loadAd(adRequest);

			Resources res=getResources();
			
			// Read exercise list from resources
			int exerciseListNumber = res.getIdentifier(pageName.replaceAll("-", ""), "array", getPackageName());
			String exerciseList[] = res.getStringArray(exerciseListNumber);
			int listId = res.getIdentifier(exerciseList[questionIndex], "array", getPackageName());
			// A question array holds the sentence at [0], the correct answer at [1], and one
			// option per radio button from [2] on. It needs at least child count + 2 entries, and
			// an empty option hides its button.
			exerciseItems=res.getStringArray(listId);
			
			// set title bar
			setTitle(topicTitle+" -> Exercises "+"(1/"+Integer.toString(exerciseList.length)+")");
			// set show answer & next buttons
			final Button showAnswerButton = (Button) findViewById(R.id.show_answer);
			final Button nextButton = (Button) findViewById(R.id.next_question);
			if (exerciseList.length==1) {
				nextButton.setText("Go to Topic");
			}
			final TextView correctView=(TextView) findViewById(R.id.text_correct_hide_show);
			final TextView wrongView=(TextView) findViewById(R.id.text_wrong_hide_show);
			// set up textbox
			final TextView sentenceView=(TextView) findViewById(R.id.exercise_sentence);
			// Questions are shown numbered from 1.
			sentenceView.setText(Integer.toString(questionIndex+1)+". "+exerciseItems[0]);
			// set up possible options
			optionGroup = (RadioGroup) findViewById(R.id.radioGroup);
			optionGroup.clearCheck();
			for(int i=0; i<optionGroup.getChildCount(); i++){
				if ("".equals(exerciseItems[i+2])) {
					optionGroup.getChildAt(i).setVisibility(View.INVISIBLE);
				}
				else {
					((RadioButton)optionGroup.getChildAt(i)).setText(exerciseItems[i+2]);
				}
			}

			optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// find which radio button is selected
					RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
					if (radioButton!=null) {
						// The match is on label text, so the correct option must be spelled
						// exactly like item [1].
						if (radioButton.getText().equals(exerciseItems[1])) {
							correctView.setVisibility(View.VISIBLE);
							wrongView.setVisibility(View.INVISIBLE);
						}
						else {
							correctView.setVisibility(View.INVISIBLE);
							wrongView.setVisibility(View.VISIBLE);
						}
					}

				}
			});

			showAnswerButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The button's own text is the toggle state between showing the answer and
					// hiding it.
					if ("Show Answer".equals(showAnswerButton.getText())) {
						showAnswerButton.setText(exerciseItems[1]);
						showAnswerButton.setAllCaps(false);
						showAnswerButton.setTextColor(getResources().getColor(android.R.color.holo_green_light)); 
					}
					else {
						showAnswerButton.setText("Show Answer");
						showAnswerButton.setAllCaps(true);
						showAnswerButton.setTextColor(getResources().getColor(android.R.color.white));
					} 
				}
			});

			nextButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Advances while another question exists. On the last question the button
					// reads "Go to Topic", and the next click goes back.
					if (questionIndex+1< exerciseList.length) {

						// Move to next exercise question
						questionIndex=questionIndex+1;

						// Reset previous selections
						optionGroup.clearCheck();

						// Update title bar
						toolbar.setTitle(topicTitle+" -> Exercises "+"("+Integer.toString(questionIndex+1)+"/"+Integer.toString(exerciseList.length)+")");

						// Get next question from resources
						int listId = getResources().getIdentifier(exerciseList[questionIndex], "array", getPackageName());
						exerciseItems = getResources().getStringArray(listId);
						sentenceView.setText(Integer.toString(questionIndex+1)+". "+exerciseItems[0]);

						// Show possible options to question
						for (int j=0; j<optionGroup.getChildCount(); j++){
							optionGroup.getChildAt(j).setVisibility("".equals(exerciseItems[j+2]) ? View.INVISIBLE : View.VISIBLE);
							((RadioButton) optionGroup.getChildAt(j)).setText(exerciseItems[j+2]);
						}	

						// Reset button
						showAnswerButton.setText("Show Answer");
						showAnswerButton.setAllCaps(true);
						showAnswerButton.setTextColor(getResources().getColor(android.R.color.white));
                        
						// Hide correct & wrong signs
						correctView.setVisibility(View.INVISIBLE);
						wrongView.setVisibility(View.INVISIBLE);

						if (questionIndex+1==exerciseList.length) {
							nextButton.setText("Go to Topic");
						}
					}
					else {
						onBackPressed();
					}

				}
			});

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_single_list_item, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
