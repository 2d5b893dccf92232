/*
 * Runs a timed multiple-choice quiz whose questions are read from the local database for the quiz
 * id passed in the launch extras. Each question is one ViewPager page. Three string maps, keyed by
 * question index, record the chosen option, the review-later flag and the visited flag; the
 * side-drawer grid and its counters read the same maps. A CountDownTimer drives the clock and
 * pausing it blocks swiping and answer recording. The quiz finishes either from the menu or when
 * time runs out. Online, it uploads per-question status, then the quiz summary, then opens the
 * result screen. Offline, it writes the results locally and exits through a dialog.
 */
package com.edu.magmemsb.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.R;
import com.edu.magmemsb.helper.NetworkChangeReceiver;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.QuestionDetails;
import com.edu.magmemsb.model.localcheck.GeneralResponse;
import com.edu.magmemsb.model.localcheck.QuesStatusSaveReq;
import com.edu.magmemsb.model.localcheck.StoreQuizStatusReq;
import com.edu.magmemsb.retofitpack.RetroclientLocal;
import com.edu.magmemsb.sqlitehelper.DownloadDataBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizAct extends AppCompatActivity
        implements NetworkChangeReceiver.ConnectivityReceiverListener{

    TextView timerView, reviewLaterLabel;
    ImageView playPauseView,reviewLaterView;
    LinearLayout reviewLaterLayout;
    RecyclerView filterRecycler;
    QuizFilterQuesAda filterAdapter;
    NetworkChangeReceiver networkReceiver;
    IntentFilter networkFilter;
    /**
     * Starts true because onCreate starts the countdown at once; false while paused, which blocks
     * page swipes and answer recording.
     */
    boolean timerRunning=true;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    CountDownTimer timer;
    /**
     * remainingMillis is decremented by the tick handler itself and is the value that is saved,
     * uploaded and used to restart the timer; totalMillis is the full quiz length, so time taken
     * is always totalMillis minus remainingMillis.
     */
    long remainingMillis,totalMillis=0;
    boolean reviewLaterMarked=false;
    TextView answeredCountView,unansweredCountView,reviewAnsweredCountView,
        reviewUnansweredCountView,notAttendedCountView;
    ViewPager viewPager;
    Toolbar toolbar;
    ArrayList<QuestionDetails> questions;
    /**
     * Keys are question indexes written as decimal strings ("0", "1", ...); an answered value is
     * the option index "0" to "3".
     */
    private HashMap<String, String> selectedAnswers; // "-1" means not answered
    /**
     * Holds "reviewlater" or "notreviewlater" per index; lookups elsewhere call equals on the
     * result, so every index below questionCount needs an entry.
     */
    private HashMap<String, String> reviewLaterStatus;
    private HashMap<String, String> visitedStatus;// visited or notvisited
    int skippedCount=0,answeredTotal=0,currentQuestion=0; // Index of the current question
    boolean quizFinished=false;
    /**
     * questionCount, parsed from the launch extras rather than taken from the loaded list, bounds
     * the pager, the grid and every count loop.
     */
    int lastSelectedOption=-1,questionCount=0;
    /**
     * One-shot flag so only the first build of page 0 sets the review icon.
     */
    boolean firstPagePending=true;
    SharedPreferences msbPrefs;
    String userId="";
    /**
     * Starts false and changes only through onNetworkConnectionChanged, so finishQuiz takes the
     * offline path until a connectivity callback reports a connection.
     */
    boolean networkOnline=false;
    /**
     * Flags stored with each saved row: completedStatus marks rows written after a confirmed
     * upload, and attemptStatus marks in-progress or offline rows.
     */
    int completedStatus=1,attemptStatus=0;
    String quizId,quizCategory,quizSubCategory,quizTitle,questionCountText,
            minutesText,uploadedDate,remainingTimeText,quizStage,lastAttendedQuestion,
            quizSubCategoryName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        questions=new ArrayList<>();
        selectedAnswers=new HashMap<>();
        reviewLaterStatus=new HashMap<>();
        visitedStatus=new HashMap<>();

        // All these extras are strings; noOfQues, minutes and, for a resumed quiz, remainTime and
        // lastAttendQues are parsed as numbers below.
        quizId=getIntent().getStringExtra("quizId");
        quizCategory=getIntent().getStringExtra("quizCat");
        quizSubCategory=getIntent().getStringExtra("quizSubCat");
        quizTitle=getIntent().getStringExtra("quizTitle");
        questionCountText=getIntent().getStringExtra("noOfQues");
        minutesText=getIntent().getStringExtra("minutes");
        remainingTimeText=getIntent().getStringExtra("remainTime");
        quizStage=getIntent().getStringExtra("quizStage");
        quizSubCategoryName=getIntent().getStringExtra("quizSubCatName");
        uploadedDate=getIntent().getStringExtra("quizUploadedDate");

        timerView=findViewById(R.id.timer_tv);
        playPauseView=findViewById(R.id.play_pause_iv);
        reviewLaterLabel=findViewById(R.id.review_later_tv);
        drawerLayout=findViewById(R.id.quiz_drawer_lay);
        reviewLaterLayout=findViewById(R.id.review_later_lay);
        reviewLaterView=findViewById(R.id.review_laterr_iv);
        filterRecycler=findViewById(R.id.quiz_filter_rv);
        answeredCountView=findViewById(R.id.answer_cnt_tv);
        unansweredCountView=findViewById(R.id.unanswered_cnt_tv);
        reviewAnsweredCountView=findViewById(R.id.review_answered_cnt_tv);
        reviewUnansweredCountView=findViewById(R.id.review_unanswered_cnt_tv);
        notAttendedCountView=findViewById(R.id.not_attend_cnt_tv);
        viewPager=findViewById(R.id.viewpager);
        toolbar=findViewById(R.id.quiz_toolbar);

        msbPrefs = getSharedPreferences("MsbPref", MODE_PRIVATE);
        userId=msbPrefs.getString("id","");
        // Runs before questionCount is parsed, but it only fills the question list, so it does not
        // depend on the count.
        loadQuestions();
        // This only builds the receiver and filter; registration happens in onResume.
        registerNetworkReceiver();

        // An empty count leaves questionCount at 0, so the pager and the grid show nothing and
        // every count loop returns 0.
        if(!questionCountText.equals("")){
            questionCount=Integer.parseInt(questionCountText);
        }

        // Minutes become milliseconds, for example "30" gives 30*60*1000 = 1,800,000.
        int intialTimeMillis=Integer.parseInt(minutesText)*60*1000;
        remainingMillis=intialTimeMillis;
        totalMillis=intialTimeMillis;

        // A resumed quiz restarts from the saved remaining time, while totalMillis keeps the full
        // length. For example, 30 minutes resumed with 600000 left already counts 1,200,000 ms as
        // taken.
        if(quizStage.equals("Resume")){
            remainingMillis=Long.parseLong(remainingTimeText);
            restoreSavedAnswers();
            lastAttendedQuestion=getIntent().getStringExtra("lastAttendQues");
            currentQuestion=Integer.parseInt(lastAttendedQuestion);
        }
        // A fresh attempt overwrites any stored per-question rows with defaults and fills the
        // three maps for every index.
        if(quizStage.equals("Attempt")){
            resetSavedStatus();
        }

        // Marks the starting page visited directly, because the page-change listener is attached
        // only further down and the starting page produces no selection callback.
        visitedStatus.put(""+currentQuestion,"visited");

        QuestionPagerAdapter adapter = new QuestionPagerAdapter(this, questions);
        viewPager.setAdapter(adapter);
        startCountdown(remainingMillis);

        if(quizStage.equals("Resume")){
            // Jumps to the last attended question. The page listener is not attached yet, so
            // currentQuestion was already set from the extras.
            viewPager.setCurrentItem(currentQuestion);
        }


        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The counters and grid are refreshed only when the drawer is fully open, not on
                // every slide frame.
                if (slideOffset == 1) //Only when completely opened.
                {
                    updateCounters();
                    if(filterAdapter!=null){
                        filterAdapter.updateData(selectedAnswers,reviewLaterStatus,visitedStatus);
                    }else{
                        // The grid adapter is created lazily on the first full open, with four
                        // columns; later opens only rebind it.
                        GridLayoutManager gridLayoutManager =
                                new GridLayoutManager(QuizAct.this,4);
                        filterRecycler.setLayoutManager(gridLayoutManager);
                        filterAdapter=new QuizFilterQuesAda(selectedAnswers,reviewLaterStatus,visitedStatus);
                        filterRecycler.setAdapter(filterAdapter);
                    }
                }
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);


        reviewLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Toggles the flag for the page being shown and stores it under currentQuestion,
               // keeping the icon, the field and the map in step.
               if(reviewLaterMarked){
                   reviewLaterMarked=false;
                   reviewLaterView.setImageResource(R.drawable.review_unselect);
                   reviewLaterStatus.put(""+currentQuestion,"notreviewlater");
               }else{
                   reviewLaterMarked=true;
                   reviewLaterStatus.put(""+currentQuestion,"reviewlater");
                   reviewLaterView.setImageResource(R.drawable.review_select);
               }
            }
        });


        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timerRunning){
                    // Pausing cancels the running timer; remainingMillis keeps the value from the
                    // last tick, so nothing else needs saving here.
                    timer.cancel();
                    timerRunning=false;
                    playPauseView.setImageResource(R.drawable.play_quiz);
                    cancelTimer();
                }else{
                    timerRunning=true;
                    playPauseView.setImageResource(R.drawable.pause_quiz);
                    // On resume the timer restarts with one extra second because CountDownTimer
                    // fires its first tick immediately and each tick removes 1000. For example,
                    // 30000 left becomes 31000, and the immediate tick brings it back to 30000,
                    // which shows "00:30".
                    Long remainingTime=remainingMillis;
                    if(remainingTime>1000){
                        remainingTime+=1000; // For adding 1 extra sec to start with actual remaining
                        remainingMillis=remainingTime;
                        startCountdown(remainingMillis);
                    }else{
                        // With one second or less left, no timer is started and the display is set
                        // to zero.
                        timerView.setText("00:00");
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every page shown is marked visited, and the review icon and flag are reloaded
                // from the map for that index.
                currentQuestion=i;
                visitedStatus.put(""+currentQuestion,"visited");
                if(reviewLaterStatus.get(""+i).equals("reviewlater")){
                    reviewLaterMarked=true;
                    reviewLaterView.setImageResource(R.drawable.review_select);
                }else{
                    reviewLaterMarked=false;
                    reviewLaterView.setImageResource(R.drawable.review_unselect);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so swiping is frozen while paused. Jumps made
                // from the drawer grid call setCurrentItem and are not blocked.
                return !timerRunning;
            }
        });


        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.quiz));
            getSupportActionBar().setSubtitle(quizTitle);
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.quiz_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id){
            // The filter item toggles the right-side drawer; opening it this way still reaches
            // onDrawerSlide, which refreshes the grid.
            case R.id.quiz_filter_menu:
                if(drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else {
                    drawerLayout.openDrawer(GravityCompat.END);
                    invalidateOptionsMenu();
                }
                break;
            case R.id.quiz_finish_menu:
                // The finish item follows the same path as the timer running out.
                finishQuiz();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void startCountdown(long duration) {
        // Ticks every second for the given duration; each new call replaces the timer field, so
        // callers cancel the old one first.
        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The tick handler ignores millisUntilFinished and counts down its own field, so
                // pause, resume and saves all see the same value.
                remainingMillis -= 1000;
                // Minutes are total minutes, not wrapped at the hour. For example, 125000 ms gives
                // minutes 2 and seconds 125-120 = 5, so "02:05"; 90 minutes shows "90:00".
                String timeFormatted = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(remainingMillis),
                        TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMillis)));
                timerView.setText(timeFormatted);
            }

            @Override
            public void onFinish() {
                // Removes one more second for the final tick, shows the time with minutes taken
                // within the hour, then ends the quiz as if finish were pressed.
                remainingMillis = remainingMillis-=1000;
                String timeFormatted = String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(remainingMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remainingMillis)),
                        TimeUnit.MILLISECONDS.toSeconds(remainingMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingMillis)));
                timerView.setText(timeFormatted);
                finishQuiz();

            }
        };
        timer.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Builds one page per question from the shared list and reads and writes the activity's answer
     * maps directly.
     */
    public class QuestionPagerAdapter extends PagerAdapter {
        private ArrayList<QuestionDetails> questions;
        private Context context;

        public QuestionPagerAdapter(Context context, ArrayList<QuestionDetails> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public int getCount() {
            // The page count comes from the launch extras rather than from the size of the loaded
            // list.
            return questionCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as its key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.question_page, container, false);
            // The page is inflated without attaching, so it has to be added to the container by
            // hand before it is returned.
            container.addView(layout);

            lastSelectedOption = -1; // Track the last selected radio button

            TextView questionNumberTextView = layout.findViewById(R.id.question_id_tv);
            TextView questionTextView = layout.findViewById(R.id.question_tv);
            RadioButton radioOption1 = layout.findViewById(R.id.option_one_rb);
            RadioButton radioOption2 = layout.findViewById(R.id.option_two_rb);
            RadioButton radioOption3 = layout.findViewById(R.id.option_three_rb);
            RadioButton radioOption4 = layout.findViewById(R.id.option_four_rb);
            ImageView quesImg=layout.findViewById(R.id.ques_iv);
            FrameLayout instructionLay=layout.findViewById(R.id.instruct_view_lay);

            instructionLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInstructionDialog(questions.get(position).getInstructImgOne(),
                            questions.get(position).getInstructImgTwo(),
                            questions.get(position).getInstructImgThree(),
                            questions.get(position).getInstructText());
                }
            });

            // The instruction button is shown when the text is present and is not the literal
            // string "null" (any case), or, by the next check, when any instruction image path is
            // non-null even without text.
            if(questions.get(position).getInstructText()!=null &&
                    !questions.get(position).getInstructText().equalsIgnoreCase("null")){
                instructionLay.setVisibility(View.VISIBLE);
            }else{
                instructionLay.setVisibility(View.GONE);
            }

            if(questions.get(position).getInstructImgOne()!=null ||
                    questions.get(position).getInstructImgTwo()!=null ||
                    questions.get(position).getInstructImgThree()!=null){
                instructionLay.setVisibility(View.VISIBLE);
            }

            RadioGroup optionGroup=layout.findViewById(R.id.option_group);

            // Question ids are zero-based, so id "0" is shown as 1.
            questionNumberTextView.setText(Integer.parseInt(questions.get(position).getQuestionId())+1+"");
            questionTextView.setText(questions.get(position).getQuestionText());
            radioOption1.setText(questions.get(position).getOptionOne());
            radioOption2.setText(questions.get(position).getOptionTwo());

            // Options three and four are hidden when null, empty or the text "NULL" in any case,
            // which allows two- or three-option questions.
            if(questions.get(position).getOptionThree()==null || questions.get(position).getOptionThree().equals("") || questions.get(position).getOptionThree().equalsIgnoreCase("NULL")){
                radioOption3.setVisibility(View.GONE);
            }else{
                radioOption3.setText(questions.get(position).getOptionThree());
            }

            if(questions.get(position).getOptionFour()==null || questions.get(position).getOptionFour().equals("") || questions.get(position).getOptionFour().equalsIgnoreCase("NULL")){
                radioOption4.setVisibility(View.GONE);
            }else{
                radioOption4.setText(questions.get(position).getOptionFour());
            }

            // The image is decoded from a file path on the main thread; with no path the view
            // keeps its layout visibility.
            if(questions.get(position).getQuestionImg()!=null){
                quesImg.setImageBitmap(BitmapFactory.decodeFile(questions.get(position).getQuestionImg()));
                quesImg.setVisibility(View.VISIBLE);
            }
            Log.e("size","-- visitsize"+visitedStatus.size());

            // A saved answer is restored only for visited pages. This runs before the change
            // listener is attached, so setChecked here does not store the answer again or show the
            // paused toast. The visited map must hold an entry for this position.
            if(visitedStatus.get(""+position).equals("visited")){
                if(selectedAnswers.containsKey(""+position)){
                int answered=Integer.parseInt(selectedAnswers.get(""+position));
                if(answered!=-1){
                    switch (answered){
                        case 0:
                            radioOption1.setChecked(true);
                            break;
                        case 1:
                            radioOption2.setChecked(true);
                            break;
                        case 2:
                            radioOption3.setChecked(true);
                            break;
                        case 3:
                            radioOption4.setChecked(true);
                            break;
                    }

                }}
            }

            // Set initial marker icon based on the first page and review status
            if (position == 0 && firstPagePending) {
                firstPagePending = false; // Only execute this on the first load
                // Sets the review icon for page 0 on its first build, since no page selection is
                // reported for the initial page.
                if (reviewLaterStatus.get("" + position).equals("reviewlater")) {
                    reviewLaterView.setImageResource(R.drawable.review_select);
                } else {
                    reviewLaterView.setImageResource(R.drawable.review_unselect);
                }
            }


            optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Answers are stored only while the timer runs. For example, picking the third
                    // option stores "2" under this position. While paused the button still changes
                    // but the map does not, and a toast is shown.
                    if(timerRunning){
                    switch (checkedId){
                        case R.id.option_one_rb:
                            selectedAnswers.put(""+position,"0");
                            lastSelectedOption = 0;
                            break;
                        case R.id.option_two_rb:
                            selectedAnswers.put(""+position,"1");
                            lastSelectedOption = 1;
                           break;
                        case R.id.option_three_rb:
                            selectedAnswers.put(""+position,"2");
                            lastSelectedOption = 2;
                            break;
                        case R.id.option_four_rb:
                            selectedAnswers.put(""+position,"3");
                            lastSelectedOption = 3;
                            break;
                    }}else{
                        Toast.makeText(context, "Selection will not be taken", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages leaving the ViewPager's window are removed. Returning to them rebuilds them
            // through instantiateItem, which restores the saved choice.
            container.removeView((View) object);
        }
    }

    /**
     * Counts answered indexes whose stored option string equals the correct option. For example,
     * stored "1" and correct 1 compare "1" with "1" and count.
     */
    public int countCorrect(){
        int temp=0;
        for(int i=0;i<questionCount;i++){
            if(!selectedAnswers.get(""+i).equals("-1")) { //Answered
                if (selectedAnswers.get("" + i).equals("" + correctAnswerOf(i))) {
                    temp += 1;
                }
            }
        }
        return temp;
    }

    /**
     * Counts answered indexes that do not match. Together with countCorrect this covers every
     * answered index below questionCount.
     */
    public int countWrong(){
        int temp=0;
        for(int i=0;i<questionCount;i++){
            if(!selectedAnswers.get(""+i).equals("-1")) { //Answered
            if(!selectedAnswers.get(""+i).equals(""+correctAnswerOf(i))) {
                temp+=1;
                }
            }
        }
        return temp;
    }

    /**
     * Finds the question by id string rather than by list position and parses its correct option;
     * if several match, the last wins. With no match it returns -1, which an answered value never
     * equals, so the answer counts as wrong.
     */
    public int correctAnswerOf(int quesNo){
        int correctOp=-1;
        for(int i=0;i<questions.size();i++){
            if(questions.get(i).getQuestionId().equals(""+quesNo)){
                correctOp=Integer.parseInt(questions.get(i).getCorrectAnswer());
            }
        }
        return correctOp;
    }



    /**
     * Called at the start of each loader so that maps from an earlier load never mix with the new
     * data.
     */
    public void resetAnswers(){
        // Reset answer status maps
        visitedStatus.clear();
        selectedAnswers.clear();
        reviewLaterStatus.clear();

    }

    /**
     * Fills the shared question list from the database rows for this quiz. The local quizId
     * declared below shadows the field only from its declaration on, so the query uses the field.
     */
    public void loadQuestions(){
        DownloadDataBase msbDB = new DownloadDataBase(this);
        msbDB.openDatabase();
        Cursor cursor = msbDB.getQuestionsByQuiz(quizId);
        resetAnswers();
        String qId,quizId,qCat,qSubCat,qTitle,questionText,
                optionOne,optionTwo,optionThree,optionFour,explanation,correctAnswer,
                quesImg,instructImg1,instructImg2,instructText,instructImg3,explanationImg;

        cursor.getCount();
        Log.e("No Of ques in quiz","--"+cursor.getCount());

        // Populate the question list with data from the Cursor
        while (cursor.moveToNext()) {
            // Columns are read by fixed index, so the query's column order must match this layout:
            // 4 is the question id, 5 the image path, 11 the correct option, 14 to 17 the
            // instructions.
            quizId=cursor.getString(0);
            qCat=cursor.getString(1);
            qSubCat=cursor.getString(2);
            qTitle=cursor.getString(3);
            qId=cursor.getString(4);
            quesImg=cursor.getString(5);
            questionText=cursor.getString(6);
            optionOne=cursor.getString(7);
            optionTwo=cursor.getString(8);
            optionThree=cursor.getString(9);
            optionFour=cursor.getString(10);
            correctAnswer=cursor.getString(11);
            explanationImg=cursor.getString(12);
            explanation=cursor.getString(13);
            instructImg1=cursor.getString(14);
            instructImg2=cursor.getString(15);
            instructImg3=cursor.getString(16);
            instructText=cursor.getString(17);

            Log.e("errorrrr",explanationImg!=null?"-- not null":"--null");
            questions.add(new QuestionDetails(quizId,qCat,qSubCat,qTitle,qId,quesImg,questionText,optionOne,
                    optionTwo,optionThree,optionFour,correctAnswer,
                    explanationImg,explanation,instructImg1,instructImg2,
                    instructImg3,instructText));

        }
        // Cursor and database are closed after the loop; the list keeps the copied strings.
        cursor.close();
        msbDB.closeDatabase();
    }


    /**
     * Refills the three maps from saved per-question rows for a resumed quiz. Column 0 is read and
     * then replaced by column 1, which becomes the map key.
     */
    public void restoreSavedAnswers(){
        DownloadDataBase msbDB = new DownloadDataBase(this);
        msbDB.openDatabase();
        Cursor cursor = msbDB.getQuestionStatusByQuiz(quizId);
        resetAnswers();

        while (cursor.moveToNext()){
            String qId=cursor.getString(0);
            qId=cursor.getString(1);
            String visit=cursor.getString(2);
            String review=cursor.getString(3);
            String selectedOp=cursor.getString(4);

            // Each value is stored exactly as saved, so the rows must use the same "-1",
            // "reviewlater" and "visited" spellings that the rest of the class compares against.
            selectedAnswers.put(""+qId,selectedOp);
            reviewLaterStatus.put(""+qId,review);
            visitedStatus.put(""+qId,visit);
        }
        cursor.close();
        msbDB.closeDatabase();
    }


    /**
     * This and the next three counters split every index by answered or not and by review-later or
     * not. Each index falls into exactly one group, so the four always add up to questionCount.
     */
    public int countReviewLaterAnswered(){
        int temp=0;
        for(int i=0;i<questionCount;i++){
            if(!selectedAnswers.get(""+i).equals("-1")){ //Answered
                if(reviewLaterStatus.get(""+i).equals("reviewlater")){
                    temp+=1;
                }
            }
        }
        return temp;
    }

    public int countReviewLaterUnanswered(){
        int temp=0;
        for(int i=0;i<questionCount;i++){
            if(selectedAnswers.get(""+i).equals("-1")){ //Unanswered
                if(reviewLaterStatus.get(""+i).equals("reviewlater")){
                    temp+=1;
                }
            }
        }
        return temp;
    }

    public int countAnsweredUnmarked(){
        int temp=0;
        for(int i=0;i<questionCount;i++){
            if(!selectedAnswers.get(""+i).equals("-1")) { //Answered
                if(!reviewLaterStatus.get(""+i).equals("reviewlater")){
                    temp+=1;
                }
            }
        }
        return temp;
    }

    public int countUnansweredUnmarked(){
        int temp=0;
        for(int i=0;i<questionCount;i++) {
            if (selectedAnswers.get("" + i).equals("-1")) { //Unanswered
                if (!reviewLaterStatus.get("" + i).equals("reviewlater")) {
                    temp += 1;
                }
            }
        }
        return temp;
    }


    /**
     * Counted separately from the four groups, so a question that was never visited is also
     * counted there, usually as unanswered.
     */
    public int countNotVisited(){
        int temp=0;
        for(int i=0;i<questionCount;i++) {
            if (visitedStatus.get(""+i).equals("notvisited")) {
                temp += 1;
            }
        }
        return temp;
    }




    // Method to finish the quiz
    public void finishQuiz() {
            // Online, finishing starts a chain: upload per-question status, then on success the
            // quiz summary, then the result screen. Any failure only shows a toast and leaves the
            // quiz open with the timer still running.
            if(isOnline()){
                uploadAllQuestionStatus();
            }else{
                // Offline, the results and stage are written locally with the in-progress flag,
                // and the user can only leave through the dialog.
                DownloadDataBase msbDB = new DownloadDataBase(this);
                msbDB.openDatabase();
                String quizStage="SeeResult";
                int correctCount=countCorrect();
                int wrongCount=countWrong();
                long timeTaken=totalMillis-remainingMillis;

                msbDB.updateQuizResults(quizId,quizStage,
                        correctCount+"",wrongCount+"",timeTaken+"",attemptStatus);
                msbDB.closeDatabase();
                saveProgress();
                // Set before the dialog so the onPause that follows when the activity finishes
                // does not overwrite the stored stage with "Resume".
                quizFinished = true; // so that onPause keeps the result
                cancelTimer();
                showOfflineDialog();
            }

    }

    public void openResult(long milliseconds){
        // Set first so the onPause caused by finish() leaves the saved results alone.
        quizFinished = true;
        int correctCount=countCorrect();
        int wrongCount=countWrong();
        Long timeTaken;

        timeTaken=totalMillis-remainingMillis;
        Log.e("tot","--"+totalMillis);
        Log.e("milli","--"+remainingMillis);
        Log.e("taken","--"+timeTaken);



        // Passes the counts and the time taken to the result screen; the "remainTime" extra also
        // carries the time taken.
        Intent toResult=new Intent(this,QuizResult.class);
        toResult.putExtra("quizId",quizId);
        toResult.putExtra("quizCat",quizCategory);
        toResult.putExtra("quizSubCat",quizSubCategory);
        toResult.putExtra("quizTitle",quizTitle);
        toResult.putExtra("Correct",correctCount+"");
        toResult.putExtra("Wrong",wrongCount+"");
        toResult.putExtra("noOfQues",questionCount+"");
        toResult.putExtra("timeTaken",timeTaken+"");
        toResult.putExtra("timeTaken",timeTaken+"");
        toResult.putExtra("minutes",getIntent().getStringExtra("minutes"));
        toResult.putExtra("remainTime",timeTaken+"");
        toResult.putExtra("quizStage","SeeResult");
        toResult.putExtra("quizSubCatName",quizSubCategoryName);
        startActivity(toResult);
        // Finishing removes the quiz from the back stack, so the result screen cannot return to
        // it.
        finish();
    }

    /**
     * Sends the quiz summary, including remaining time, the current index, the counts, the time
     * taken and the stage. Only a "success" status saves the result locally and opens the result
     * screen.
     */
    public void submitQuizStatus(String quizStage){
        int correctCount=countCorrect();
        int wrongCount=countWrong();
        Long timeTaken;

            timeTaken=totalMillis-remainingMillis;

        long milliseconds=remainingMillis;
            StoreQuizStatusReq storeQuizStatusReq=new StoreQuizStatusReq(quizId,
                    quizCategory,quizSubCategory,quizTitle,questionCountText,minutesText,
                    uploadedDate,milliseconds+"",quizStage,
                    correctCount+"",wrongCount+"",timeTaken+"",
                    currentQuestion+"",quizSubCategoryName,userId);

            Call<GeneralResponse> call= RetroclientLocal.getApiInterfaceLocal().
                    uploadQuizStatus(storeQuizStatusReq);
            // The progress indicator is hidden in both callbacks, and also in onPause if the
            // activity leaves first.
            ProgressBarMan.showProgress(this);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(@NonNull Call<GeneralResponse> call,
                                       @NonNull Response<GeneralResponse> response) {
                    try {
                        if (response.body() != null) {
                            String status=response.body().getStatus();
                            if(status.equals("success")){
                                // Stores the completed result locally before leaving, so the local
                                // stage matches the server's.
                                saveResultLocally(); // Mark the result as completed locally
                                openResult(remainingMillis);
                            }else {
                                Toast.makeText(QuizAct.this, "Network problem, please try again" ,
                                        Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(QuizAct.this, "Network problem, please try again" , Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(QuizAct.this, "Network problem, please try again" , Toast.LENGTH_SHORT).show();
                    }
                    ProgressBarMan.hideProgress();
                }

                @Override
                public void onFailure(@NonNull Call<GeneralResponse> call,
                                      @NonNull Throwable t) {
                    Toast.makeText(QuizAct.this,
                            "Network problem, please try again", Toast.LENGTH_SHORT).show();
                    ProgressBarMan.hideProgress();
                }
            });

    }


    /**
     * Fills the five drawer counters from the current maps; called each time the drawer fully
     * opens.
     */
    public void updateCounters(){
        answeredCountView.setText(countAnsweredUnmarked()+"");
        unansweredCountView.setText(countUnansweredUnmarked()+"");
        reviewAnsweredCountView.setText(countReviewLaterAnswered()+"");
        reviewUnansweredCountView.setText(countReviewLaterUnanswered()+"");
        notAttendedCountView.setText(countNotVisited()+"");
    }


    /**
     * Grid of numbered circles, one per question, coloured by the same maps the activity edits.
     */
    public class QuizFilterQuesAda extends RecyclerView.Adapter<QuizFilterQuesAda.MaterialViewholder> {

        HashMap<String, String> selectedMap;
        HashMap<String, String> reviewMap;
        HashMap<String, String> visitedMap;

        /**
         * Holds the activity's own map objects, so later edits are visible after a rebind without
         * copying.
         */
        public QuizFilterQuesAda(HashMap<String, String> selectedMap, HashMap<String, String> reviewMap, HashMap<String, String> visitedMap) {
            this.selectedMap = selectedMap;
            this.reviewMap = reviewMap;
            this.visitedMap = visitedMap;
        }

        public class MaterialViewholder extends RecyclerView.ViewHolder{
            ImageView circleView;
            TextView numberView;
            public MaterialViewholder(View view){
                super(view);
                circleView=(ImageView) view.findViewById(R.id.filter_circle_iv);
                numberView=(TextView) view.findViewById(R.id.filter_ques_no_tv);
            }
        }

        @Override
        public int getItemCount() {
            // Uses the same questionCount bound as the pager, so grid cell n maps to page n.
            return questionCount;
        }

        @Override
        public void onBindViewHolder(@NonNull MaterialViewholder holderr, final int position) {

            holderr.numberView.setText((position+1)+"");

            // Not-visited takes precedence. Otherwise the circle reflects answered or not and
            // review-later or not, for example answered and marked gives the review-answer circle.
            if(visitedMap.get(""+position).equals("notvisited")){
                holderr.circleView.setImageResource(R.drawable.circle_not_attend);
            }else{
                if(!selectedMap.get(""+position).equals("-1")){ // if answered
                    if(reviewMap.get(""+position).equals("reviewlater")) {
                        holderr.circleView.setImageResource(R.drawable.circle_review_answer);
                    }else{
                        holderr.circleView.setImageResource(R.drawable.circle_answered);
                    }
                }else{ // if not answered
                    if(reviewMap.get(""+position).equals("reviewlater")) {
                        holderr.circleView.setImageResource(R.drawable.circle_review_unanswer);
                    }else {
                        holderr.circleView.setImageResource(R.drawable.circle_unanswered);
                    }
                }
            }

            holderr.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(drawerLayout.isDrawerOpen(GravityCompat.END))
                        drawerLayout.closeDrawer(GravityCompat.END);
                    // Closes the drawer and jumps the pager, which fires onPageSelected and marks
                    // the target visited.
                    viewPager.setCurrentItem(position);
                }
            });

        }

        /**
         * Swaps the map references and rebinds every cell; the activity passes its same maps, so
         * this mainly forces a redraw.
         */
        public void updateData(HashMap<String, String> selectedMap, HashMap<String, String> reviewMap, HashMap<String, String> visitedMap){
            this.selectedMap = selectedMap;
            this.reviewMap = reviewMap;
            this.visitedMap = visitedMap;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_ques_single_row, parent, false);
            return new MaterialViewholder(view);
        }
    }


    /**
     * Shows instruction text and up to three images decoded from file paths. Each image is hidden
     * unless its path is non-null.
     */
    public void showInstructionDialog(String iamgeOne,String imageTwo,
                                       String imageThree,String instructText) {
        final AlertDialog.Builder viewDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewLayout = inflater.inflate(R.layout.instruction_dialog, null);

        ImageView instructImgOne=viewLayout.findViewById(R.id.instruct_img_one);
        ImageView instructImgTwo=viewLayout.findViewById(R.id.instruct_img_two);
        ImageView instructImgThree=viewLayout.findViewById(R.id.instruct_img_three);
        TextView instructTextTv=viewLayout.findViewById(R.id.instruct_tv);
        instructImgOne.setVisibility(View.GONE);instructImgTwo.setVisibility(View.GONE);
        instructImgThree.setVisibility(View.GONE);

        viewDialog.setView(viewLayout);

        // Empty text hides the text view, while null text leaves the view as the layout defines
        // it.
        if(instructText!=null){
            if(!instructText.equals("")){
                instructTextTv.setText(instructText);
            }else{
                instructTextTv.setVisibility(View.GONE);
            }
        }

        if(iamgeOne!=null){
            instructImgOne.setVisibility(View.VISIBLE);
            instructImgOne.setImageBitmap(BitmapFactory.decodeFile(iamgeOne));
        }
        if(imageTwo!=null){
            instructImgTwo.setVisibility(View.VISIBLE);
            instructImgTwo.setImageBitmap(BitmapFactory.decodeFile(imageTwo));
        }
        if(imageThree!=null){
            instructImgThree.setVisibility(View.VISIBLE);
            instructImgThree.setImageBitmap(BitmapFactory.decodeFile(imageThree));
        }
        viewDialog.create().show();
    }

    /**
     * Starts a fresh attempt by writing default rows (not visited, not marked, "-1") for every
     * index and filling the maps the same way.
     */
    public void resetSavedStatus() {
        // Reset answer status maps
        DownloadDataBase msbDB = new DownloadDataBase(this);
        msbDB.openDatabase();

        resetAnswers();

        for (int i = 0; i <questionCount; i++) {
            msbDB.insertOrUpdateQuestionStatus(quizId, i+"",
                    "notvisited", "notreviewlater", "-1",attemptStatus);
            // Index 0 gets no visited entry here; onCreate then marks the current question, index
            // 0, visited, so the first page starts visited in memory.
            if(i!=0){ //For keeping first question as visited
                visitedStatus.put(""+i,"notvisited");
            }
            reviewLaterStatus.put(""+i,"notreviewlater");
            selectedAnswers.put(""+i,"-1");
        }
        msbDB.closeDatabase();
    }


    /**
     * Writes the current in-memory state of every index with the in-progress flag, replacing the
     * earlier rows through insert-or-update.
     */
    public void saveProgress() {
        DownloadDataBase msbDB = new DownloadDataBase(this);
        msbDB.openDatabase();

        for (int i = 0; i <questionCount; i++) {
            String visit=visitedStatus.get(""+i);
            String reviewLater=reviewLaterStatus.get(""+i);
            String selectedOp=selectedAnswers.get(""+i);

            msbDB.insertOrUpdateQuestionStatus(quizId, i+"",
                    visit, reviewLater, selectedOp,attemptStatus);
        }

        msbDB.closeDatabase();
    }


    /**
     * Same write as saveProgress but with the completed flag; it runs only after the server
     * accepts the per-question upload.
     */
    public void saveCompletedProgress() {
        DownloadDataBase msbDB = new DownloadDataBase(this);
        msbDB.openDatabase();

        for (int i = 0; i <questionCount; i++) {
            String visit=visitedStatus.get(""+i);
            String reviewLater=reviewLaterStatus.get(""+i);
            String selectedOp=selectedAnswers.get(""+i);

            msbDB.insertOrUpdateQuestionStatus(quizId, i+"",
                    visit, reviewLater, selectedOp,completedStatus);
        }
        msbDB.closeDatabase();
    }

    /**
     * super is not called, so the back button does nothing here. The quiz is left through finish,
     * timeout or the offline dialog.
     */
    @Override
    public void onBackPressed() {
        Log.e("back1","--quizAct");
    }

    /**
     * Stops the clock and, unless the quiz has finished, saves the remaining time, the current
     * index, the counts and per-question state as "Resume", so leaving the screen keeps progress.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (!quizFinished) { // Ensure we don't overwrite a finished state
            DownloadDataBase msbDB = new DownloadDataBase(this);
            msbDB.openDatabase();
            int correctCount=countCorrect();
            int wrongCount=countWrong();
            long timeTaken=totalMillis-remainingMillis;

            msbDB.updateQuizProgress(quizId, "Resume", remainingMillis+"",
                    currentQuestion+"",correctCount+"",wrongCount+"",
                    timeTaken+"",attemptStatus);
            msbDB.closeDatabase();
            saveProgress();
        }

        ProgressBarMan.hideProgress();

        // Unregisters the receiver that onResume registers, keeping each register paired with one
        // unregister.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

    }

    /**
     * Only prepares the connectivity filter and receiver; they are registered in onResume and
     * released in onPause.
     */
    public void registerNetworkReceiver() {
        networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeReceiver.setConnectivityListener(this);
        // Registered on every resume, matching the unregister in onPause.
        registerReceiver(networkReceiver, networkFilter);
        if (timerRunning && !quizFinished && timer != null) { // onPause cancelled it
            timer.cancel();
            remainingMillis+=1000; // the first tick comes at once, as in play/pause
            // Restarts the clock unless it is paused or the quiz has finished, so a paused quiz
            // stays paused after returning.
            startCountdown(remainingMillis);
        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called through the listener set in onResume; isOnline returns this cached value rather
        // than querying the system.
        networkOnline=isConnected;
    }

    public boolean isOnline(){
        return networkOnline;
    }

    public void showOfflineDialog() {
        AlertDialog.Builder viewDialog = new AlertDialog.Builder(this);
        viewDialog.setMessage("Slow or No Internet.Press ok to exit");
        // Not cancelable, so the ok button is the only way out, and it closes the quiz.
        viewDialog.setCancelable(false);
        viewDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                dialog.cancel();
                QuizAct.this.finish();
            }
        });
        AlertDialog offlineDialog = viewDialog.create();
        offlineDialog.show();
    }

    // Method to upload data for all questions to the server
    public void uploadAllQuestionStatus() {

        Log.e("inside", "-- " + " save question to server"); // Log entering method

        // One JSON object per index, with the index as question_id and the three map values as
        // strings.
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i <questionCount; i++) {
            String visit=visitedStatus.get(""+i);
            String reviewLater=reviewLaterStatus.get(""+i);
            String selectedOp=selectedAnswers.get(""+i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("question_id", i+"");
            jsonObject.addProperty("visited", visit);
            jsonObject.addProperty("review_later", reviewLater);
            jsonObject.addProperty("selected_option", selectedOp);
            jsonArray.add(jsonObject);

        }
        Log.e("inside", "-- after json data   "+jsonArray);
        // The request pairs the per-question array with the stored user id and the quiz id.
        QuesStatusSaveReq queReq=new QuesStatusSaveReq(userId,quizId,jsonArray);
        Call<GeneralResponse> call= RetroclientLocal.getApiInterfaceLocal().uploadQuesStatus(queReq);

        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call,
                                   @NonNull Response<GeneralResponse> response) {
                try {
                    if (response.body() != null) {
                        String status=response.body().getStatus();
                        // Only success continues the chain: the rows are marked completed locally,
                        // then the quiz summary is sent with stage "SeeResult".
                        if(status.equals("success")){
                            saveCompletedProgress(); // To update attempt status
                            submitQuizStatus("SeeResult");
                        }else {
                            Toast.makeText(QuizAct.this, "Network problem, please try again" ,
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(QuizAct.this, "Network problem, please try again" , Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(QuizAct.this, "Network problem, please try again" , Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call,
                                  @NonNull Throwable t) {
                Toast.makeText(QuizAct.this,
                        "Network problem, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Stores the final counts and time taken with stage "SeeResult" and the completed flag; it
     * runs after the server accepts the summary.
     */
    public void saveResultLocally(){
        int correctCount=countCorrect();
        int wrongCount=countWrong();

        DownloadDataBase msbDB = new DownloadDataBase(this);
        msbDB.openDatabase();
        Long timeTaken=totalMillis-remainingMillis;
        Log.e("tot","--"+totalMillis);
        Log.e("milli","--"+remainingMillis);
        Log.e("taken","--"+timeTaken);
        msbDB.updateQuizResults(quizId,"SeeResult",
                correctCount+"",wrongCount+"",timeTaken+"",completedStatus);
        msbDB.closeDatabase();
    }


}
