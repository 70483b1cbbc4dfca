/*
 * Runs a timed multiple-choice vocabulary quiz. Mode 1 shows a word and lists meanings as options;
 * mode 2 shows a meaning and lists words. onCreate reads the mode from the launching intent and
 * builds the screen. Each round shuffles a shared index list and picks which option slot is
 * correct. A countdown timer and the answer listener both go through nextQuestion, which updates
 * the screen after a two-second delay. The score changes by two per answer, each mode keeps its
 * own high score in shared preferences, and leaving through the exit dialog may show an
 * interstitial ad before going back to the game list.
 */
package com.app.english.pocketgrammar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BasicWordGames extends AppCompatActivity {

    String[] words;
    String[] meanings;
    /**
     * Indices into words and meanings, one per word. After each shuffle its first entries fill the
     * option buttons, and the entry at correctIndex is the right answer.
     */
    List<Integer> order= new ArrayList<>();
    private RadioGroup optionsGroup;
    /**
     * Counts rounds shown: the first one in setup and one more in each delayed refresh.
     */
    Integer roundCount= 0;
    Integer score=0;
    Integer highScore = 0;
    Handler handler =new Handler();
    Random random= new Random();
    SharedPreferences prefs;
    int gameType;
    ProgressBar progressBar;
    TextView scoreView, sentenceView, correctView, wrongView;
    RoundTimer timer;
    Button exitButton;
    Dialog exitDialog;
    /**
     * Slot (0–2) of the radio button that holds the right answer this round.
     */
    int correctIndex, optionsHidden=0, attempts=0;
    /**
     * Set while a round is changing so that taps are not scored. It is cleared again by the
     * listener's branch for "nothing checked", which clearCheck triggers.
     */
    Boolean answerLocked=false;
    Boolean exitShown=false;
    AdView adView;
    private InterstitialAd interstitialAd;

    String topicName="";

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A 20-second round clock. When it runs out, the round counts as unanswered and moves on with
     * no score change.
     */
    public class RoundTimer extends CountDownTimer {

        public RoundTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            nextQuestion();

        }


        @Override

        public void onTick(long millisUntilFinished) {
            // With 100 ms ticks the value counts down from 200. For example, 15000 ms left gives
            // 150, and with a bar max of 200 the bar shows 50, so it fills as time runs out.
            int progress = (int) (millisUntilFinished / 100);
            progressBar.setProgress(progressBar.getMax() - progress);
        }
    }

    public void startGame(){
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Closing the interstitial opens the game list, just as the exit button does when no ad is
        // shown.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent listIntent = new Intent(getApplicationContext(), WordGameListView.class);
                startActivity(listIntent);
            }
        });

        attempts=0;
        // Game types other than 1 and 2 set up no layout, views or timer.
        switch (gameType) {
            case 1:setupWordMeaning();
                break;
            case 2:setupMeaningWord();
                break;
        }

    }
    /**
     * Word-to-meaning mode: it builds the layout, fills the index list once, shuffles, reads this
     * mode's high score and starts the first round's timer.
     */
    public void setupWordMeaning(){
        invalidateOptionsMenu();
        setContentView(R.layout.activity_game);
        setupAds();
        setTitle("Word Meaning");
        // Adds one index per word. This runs only once per game, since only startGame calls it.
        for(int i=0;i<words.length;i++){
            order.add(i);
        }
        shuffleQuestions();

        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        prefs=getSharedPreferences("WordGamePrefs", Context.MODE_PRIVATE);
        scoreView= (TextView) findViewById(R.id.score_tv);
        sentenceView= (TextView) findViewById(R.id.game_sentence);
        correctView= (TextView) findViewById(R.id.text_correct_hide_show_num);
        wrongView= (TextView) findViewById(R.id.text_wrong_hide_show_num);
        exitButton= (Button) findViewById(R.id.exit_from_game);
        progressBar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);

        highScore = prefs.getInt("word_meaning_highest_score",0);
        scoreView.setText("Highest Score : "+highScore+"    Score: "+score);
        // correctIndex was set by the shuffle just above. Showing the word at that slot makes the
        // button with the same index the right answer.
        sentenceView.setText(words[order.get(correctIndex)]+" : ");

        timer= new RoundTimer(20000,100);

        timer.start();

        optionsGroup= (RadioGroup)findViewById(R.id.radioGroup);
        optionsGroup.clearCheck();
        for (int i = 0; i < optionsGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) optionsGroup.getChildAt(i);
            // Button i shows the meaning at order position i, so exactly one of them belongs to
            // the word shown.
            radioButton.setText(meanings[order.get(i)]);
        }

        roundCount++;

        // Fires on a user tap and also when clearCheck empties the group. An empty group reaches
        // the final branch, which unlocks answering.
        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedView = (RadioButton) group.findViewById(checkedId);
                Log.d("Checked index : ", "" + optionsGroup.indexOfChild(checkedView));
                // A wrong tap leaves answering open, so the player can keep trying other options,
                // losing two points for each miss.
                if(checkedView!=null&&optionsGroup.indexOfChild(checkedView)>-1&&!answerLocked){
                    if(optionsGroup.indexOfChild(checkedView)==correctIndex){
                        correctView.setVisibility(View.VISIBLE);
                        wrongView.setVisibility(View.INVISIBLE);
                        // A correct answer adds two points. A new best is written at once with
                        // commit, so it survives if the app is closed.
                        score+=2;
                        if(score>highScore){
                            SharedPreferences.Editor edit= prefs.edit();
                            highScore=score;
                            edit.putInt("word_meaning_highest_score", highScore);
                            edit.commit();
                        }
                        scoreView.setText("Highest Score : "+highScore+"    Score: "+score);
                        nextQuestion();
                    }
                    else{
                        wrongView.setVisibility(View.VISIBLE);
                        correctView.setVisibility(View.INVISIBLE);
                        // The score is allowed to go below zero, and the stored high score is not
                        // changed on a miss.
                        score-=2;
                        Log.d("subtracting score by : ","-2");
                        scoreView.setText("Highest Score : "+highScore+"    Score: "+score);
                    }
                }
                else if(optionsGroup.indexOfChild(checkedView)==-1){
                    // Reached when clearCheck empties the group during a round change, which makes
                    // the new options answerable.
                    answerLocked=false;
                }

            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }
    /**
     * Meaning-to-word mode: the same flow as setupWordMeaning, with prompt and options swapped and
     * its own high-score key.
     */
    public void setupMeaningWord(){
        invalidateOptionsMenu();
        setContentView(R.layout.activity_game);
        setupAds();
        setTitle("Meaning Word");
        for(int i=0;i<words.length;i++){
            order.add(i);
        }
        shuffleQuestions();

        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        prefs=getSharedPreferences("WordGamePrefs", Context.MODE_PRIVATE);
        scoreView= (TextView) findViewById(R.id.score_tv);
        sentenceView= (TextView) findViewById(R.id.game_sentence);
        correctView= (TextView) findViewById(R.id.text_correct_hide_show_num);
        wrongView= (TextView) findViewById(R.id.text_wrong_hide_show_num);
        exitButton= (Button) findViewById(R.id.exit_from_game);
        progressBar.getProgressDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);

        highScore = prefs.getInt("meaning_word_highest_score",0);
        scoreView.setText("Highest Score : "+highScore+"    Score: "+score);
        // Shows the meaning at the correct slot as the prompt. The buttons below show the words at
        // positions 0 to 2 of the shuffled order.
        sentenceView.setText(meanings[order.get(correctIndex)]+" : ");

        timer= new RoundTimer(20000,100);

        timer.start();

        optionsGroup= (RadioGroup)findViewById(R.id.radioGroup);
        optionsGroup.clearCheck();
        for (int i = 0; i < optionsGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) optionsGroup.getChildAt(i);
            radioButton.setText(words[order.get(i)]);
        }

        roundCount++;

        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedView = (RadioButton) group.findViewById(checkedId);
                Log.d("Checked index : ", "" + optionsGroup.indexOfChild(checkedView));
                if(checkedView!=null&&optionsGroup.indexOfChild(checkedView)>-1&&!answerLocked){
                    if(optionsGroup.indexOfChild(checkedView)==correctIndex){
                        correctView.setVisibility(View.VISIBLE);
                        wrongView.setVisibility(View.INVISIBLE);
                        score+=2;
                        if(score>highScore){
                            SharedPreferences.Editor edit= prefs.edit();
                            highScore=score;
                            edit.putInt("meaning_word_highest_score", highScore);
                            edit.commit();
                        }
                        scoreView.setText("Highest Score : "+highScore+"    Score: "+score);
                        nextQuestion();
                    }
                    else{
                        wrongView.setVisibility(View.VISIBLE);
                        correctView.setVisibility(View.INVISIBLE);
                        score-=2;
                        Log.d("subtracting score by : ","-2");
                        scoreView.setText("Highest Score : "+highScore+"    Score: "+score);
                    }
                }
                else if(optionsGroup.indexOfChild(checkedView)==-1){
                    answerLocked=false;
                }

            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
    }
    /**
     * Shuffles now but changes the screen only after two seconds, so the correct or wrong mark
     * stays visible during the pause.
     */
    public void nextQuestion(){
        // Locks answering until the next question shows, so a tap on the old options isn't
        // scored against the new correctIndex.
        answerLocked=true;
        shuffleQuestions();
        // Clearing pending callbacks first means repeated calls, such as a timer finish just after
        // a correct tap, lead to one delayed refresh rather than several.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable(){
            public void run(){
                Log.d("calling clearCheck","in postDelayed");
                // Locking before clearCheck and letting the listener unlock afterwards leaves
                // answering open only once a checked button has been cleared.
                answerLocked=true;
                optionsGroup.clearCheck();
                // Cancelling and then starting gives the new round a full 20 seconds.
                timer.cancel();
                timer.start();
                if(gameType==1){
                    sentenceView.setText(words[order.get(correctIndex)]+" : ");
                    for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) optionsGroup.getChildAt(i);
                        radioButton.setText(meanings[order.get(i)]);
                    }
                }
                else if(gameType==2){
                    sentenceView.setText(meanings[order.get(correctIndex)]+" : ");
                    for (int i = 0; i < optionsGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) optionsGroup.getChildAt(i);
                        radioButton.setText(words[order.get(i)]);
                    }
                }
                correctView.setVisibility(View.INVISIBLE);
                wrongView.setVisibility(View.INVISIBLE);
                roundCount++;
                handler.removeCallbacksAndMessages(null);
                }
        }, 2000);
    }

    /**
     * Picks the correct slot and shuffles again, by recursion, until the texts fit. In mode 1 the
     * three meanings shown must total at most 400 characters; in mode 2 the meaning used as the
     * prompt must be at most 120 characters.
     */
    public void shuffleQuestions(){
        Collections.shuffle(order);
        // nextInt(3) gives 0, 1 or 2, which matches the three order positions that the length
        // check reads.
        correctIndex= random.nextInt(3);
        if(gameType==1){
            Integer length=0;
            for(int i=0;i<3;i++){
                length+=meanings[order.get(i)].length();
            }
            if(length>400)
                shuffleQuestions();
        }
        else if(gameType==2){
            if(meanings[order.get(correctIndex)].length()>120)
                shuffleQuestions();
        }
    }
    @Override
    public void onBackPressed(){
        showExitDialog();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The ad view is looked up again and loaded; the old one is destroyed only when a new
            // layout brings its own, as this screen keeps its layout on rotation.
            AdView oldAdView = adView;
            adView = (AdView) findViewById(R.id.adView_word_game);
            if (adView != oldAdView) {
                oldAdView.destroy();
            }
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                    .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                    .build();
            adView.loadAd(adRequest);

        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] parts;
        Intent intent = getIntent(); //get the intent
        words= getResources().getStringArray(R.array.words);
        meanings= getResources().getStringArray(R.array.meanings);
        // The extra must look like "type:words…". For example, "1:Common:Words" gives gameType 1
        // and topicName "Common Words". A missing extra or a non-numeric first part throws here.
        parts = (intent.getStringExtra("selected_topic")).split(":");
        gameType= Integer.parseInt(parts[0]);
        topicName="";
        // The parts after the first are joined back with single spaces, so the colons between them
        // become spaces.
        for(int i=1;i<parts.length;i++){
            topicName += parts[i];
            if(i<parts.length-1)
                topicName+= " ";
        }
        startGame();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        // When optionsHidden is 1, the first item of the game menu is hidden.
        if(optionsHidden==1){
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stopping the timer on pause keeps a round from ending while the screen is not shown.
        timer.cancel();
    }
    @Override
    public void onResume(){
        super.onResume();
        // start restarts the countdown from the full 20 seconds, so a resumed round gets its whole
        // time again.
        timer.start();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return super.onTouchEvent(event);
    }

    /**
     * Looks up the banner in the layout just set and loads it with the builder's test devices.
     */
    public void setupAds(){

        adView=(AdView) findViewById(R.id.adView_word_game);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        adView.loadAd(adRequest);
    }
    /**
     * A new dialog is built on each call, and its text shows the score at the moment it opens.
     */
    public void showExitDialog(){
        exitDialog = new Dialog(BasicWordGames.this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_game_exit);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView dialogLabel= (TextView) exitDialog.findViewById(R.id.exit_game_message);
        Button exitButton= (Button) exitDialog.findViewById(R.id.exit_from_game);
        Button resumeButton= (Button) exitDialog.findViewById(R.id.continue_with_game);

        dialogLabel.setText("Current Score : "+score+"\n \n Highest Score : "+highScore);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show the interstitial only when it is loaded and the player scored
                if(interstitialAd.isLoaded() && score >= 2) {
                    // Leaving from here goes through the ad's onAdClosed listener set in
                    // startGame, which then opens the game list.
                    interstitialAd.show();
                }
                else {
                    Intent listIntent = new Intent(getApplicationContext(), WordGameListView.class);
                    startActivity(listIntent);
                }
            }
        });
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming only closes the dialog, and the round timer kept running while it was
                // open.
                exitDialog.dismiss();
            }
        });
        exitShown=true;
        exitDialog.show();
    }
}
