/*
 * Shows the solutions of a finished quiz. It reads the quiz's questions and each question's saved
 * visit, review and answer status from the local download database. A ViewPager then pages through
 * the questions, marking the correct option green and a wrongly chosen one red. Three string maps
 * keyed by 0-based question position are shared by the counter views, the question grid in the end
 * drawer and the pager. onCreate must read the intent extras, load the questions, set
 * totalQuestions and only then load the statuses, because the counters and both adapters loop up
 * to totalQuestions and look up each position in the maps.
 */
package com.edu.magmemsb.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.R;
import com.edu.magmemsb.model.QuestionDetails;
import com.edu.magmemsb.sqlitehelper.DownloadDataBase;

import java.util.ArrayList;
import java.util.HashMap;

public class Viewsolution extends AppCompatActivity {

    ViewPager viewPager;
    ArrayList<QuestionDetails> questions;
    TextView answerCount, unansweredCount, reviewAnsweredCount, reviewUnansweredCount, notAttendCount;

    QuizFilterQuesAda filterAdapter;
    DrawerLayout drawerLayout;
    RecyclerView recyclerView;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;

    /**
     * Values from the intent extras read in onCreate. noOfQuestions sets totalQuestions, minutes
     * sets timeLimitMillis, and quizTitle becomes the toolbar subtitle.
     */
    String quizId, quizCategory, quizSubCategory, quizTitle, noOfQuestions, minutes, remainTime, quizStage, lastAttendedQuestion;
    long timeLimitMillis = 0;
    /**
     * The pager sets this back to -1 each time it builds a page.
     */
    int currentIndex = -1;
    /**
     * Number of positions covered by the counters, the grid and the pager. It stays 0 when the
     * noOfQues extra is empty, which leaves all three empty.
     */
    int totalQuestions = 0;
    /**
     * Each map is keyed by question position as a string ("0", "1", ...). selectedAnswers holds
     * the chosen option index, or "-1" for none. reviewFlags holds "reviewlater" for marked
     * questions, and visitedStatus holds "notvisited" for questions never opened. The grid adapter
     * holds these same instances.
     */
    private HashMap<String, String> selectedAnswers, visitedStatus, reviewFlags;
    /**
     * Cancelled in onPause whenever it has been set.
     */
    CountDownTimer timer;

    /**
     * Empties all three maps in place, so the grid adapter, which holds the same instances, sees
     * the empty state too. Both loaders call this before refilling.
     */
    public void clearAnswerMaps() {
        visitedStatus.clear();
        selectedAnswers.clear();
        reviewFlags.clear();
    }

    /**
     * Adapter for the question-number grid in the end drawer. Each cell shows a number and a
     * circle icon chosen from the three status maps; tapping a cell closes the drawer and moves
     * the pager to that question.
     */
    public class QuizFilterQuesAda extends RecyclerView.Adapter<QuizFilterQuesAda.MaterialViewholder> {

        HashMap<String, String> answerMap, reviewMap, visitMap;

        public QuizFilterQuesAda(HashMap<String, String> answerMap, HashMap<String, String> reviewMap, HashMap<String, String> visitMap) {

            this.answerMap = answerMap;
            this.reviewMap = reviewMap;
            this.visitMap = visitMap;


        }

        @Override
        public int getItemCount() {
            // Uses the activity's totalQuestions rather than a map size, so each position below it
            // needs an entry in all three maps.
            return totalQuestions;
        }

        @Override
        public void onBindViewHolder(@NonNull MaterialViewholder holder, final int position) {

            // Cells show 1-based numbers while the maps use 0-based keys.
            holder.questionNumberText.setText("" + (position + 1));

            //not visited
            //visited answered
            //visited not answered
            //marked answered
            //marked not answered

            Log.e("map", "--" + visitMap);

            // The icon is chosen in this order. Not visited comes before every other status.
            // Otherwise, an answer other than "-1" selects an answered icon, and the review flag
            // picks the review variant. Example: any visit value other than "notvisited", answer
            // "2" and flag "reviewlater" gives circle_review_answer; answer "-1" with no flag
            // gives circle_unanswered.
            if (visitMap.get("" + position).equals("notvisited")) {
                holder.circleIcon.setImageResource(R.drawable.circle_not_attend);
            } else {
                if (!answerMap.get("" + position).equals("-1")) {
                    if (reviewMap.get("" + position).equals("reviewlater")) {
                        holder.circleIcon.setImageResource(R.drawable.circle_review_answer);
                    } else {
                        holder.circleIcon.setImageResource(R.drawable.circle_answered);
                    }
                } else {
                    if (reviewMap.get("" + position).equals("reviewlater")) {
                        holder.circleIcon.setImageResource(R.drawable.circle_review_unanswer);
                    } else {
                        holder.circleIcon.setImageResource(R.drawable.circle_unanswered);
                    }
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drawer is closed first so the chosen page is visible behind it.
                    if (drawerLayout.isDrawerOpen(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }

                    viewPager.setCurrentItem(position);

                }
            });
        }

        /**
         * Swaps in the given maps and redraws every cell. The drawer listener passes the same
         * instances the adapter already holds, so there the effect is a full redraw with current
         * statuses.
         */
        public void refreshMaps(HashMap<String, String> answerMap, HashMap<String, String> reviewMap, HashMap<String, String> visitMap) {
            this.answerMap = answerMap;
            this.reviewMap = reviewMap;
            this.visitMap = visitMap;
            this.notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_ques_single_row, parent, false);

            return new MaterialViewholder(v);
        }

        /**
         * Holds the two row views so binding does not search the layout on each bind.
         */
        public class MaterialViewholder extends RecyclerView.ViewHolder {
            TextView questionNumberText;
            ImageView circleIcon;

            public MaterialViewholder(View itemView) {
                super(itemView);
                circleIcon = itemView.findViewById(R.id.filter_circle_iv);
                questionNumberText = itemView.findViewById(R.id.filter_ques_no_tv);
            }
        }
    }

    /**
     * Counts positions whose visit value is exactly "notvisited". This check is separate from the
     * four answer/review counts, so the same position can also be counted by one of them.
     */
    public int countNotVisited() {
        int count = 0;

        for (int i = 0; i < totalQuestions; i++) {
            if (visitedStatus.get("" + i).equals("notvisited")) {
                ++count;
            }
        }
        return count;
    }

    /**
     * The four counters split positions by two tests: is the answer "-1", and is the flag
     * "reviewlater". Each position therefore falls into exactly one of them. This one counts
     * positions with no answer and no review flag.
     */
    public int countUnanswered() {

        int count = 0;
        for (int i = 0; i < totalQuestions; i++) {

            if (selectedAnswers.get("" + i).equals("-1") && !reviewFlags.get("" + i).equals("reviewlater")) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Counts positions with no answer that are flagged for review.
     */
    public int countReviewUnanswered() {

        int count = 0;
        for (int i = 0; i < totalQuestions; i++) {

            if (selectedAnswers.get("" + i).equals("-1") && reviewFlags.get("" + i).equals("reviewlater")) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Counts positions with an answer that are flagged for review.
     */
    public int countReviewAnswered() {

        int count = 0;
        for (int i = 0; i < totalQuestions; i++) {

            if (!selectedAnswers.get("" + i).equals("-1") && reviewFlags.get("" + i).equals("reviewlater")) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Reads each question row of quizId and appends one QuestionDetails per row to questions, in
     * cursor order, so list index matches pager position. It appends without clearing questions.
     * The database is opened before the read and closed after it.
     */
    public void loadQuestions(){

        DownloadDataBase downloadDataBase = new DownloadDataBase(this);
        downloadDataBase.openDatabase();

        Cursor questionCursor = downloadDataBase.getQuestionsByQuiz(quizId);

        clearAnswerMaps();

        questionCursor.getCount();

        Log.e("No Of ques in quiz", "--" + questionCursor.getCount());

        // Columns are passed to QuestionDetails in cursor order
        while (questionCursor.moveToNext()) {
            String quizId = questionCursor.getString(0);
            String quizCat = questionCursor.getString(1);
            String quizSubCat = questionCursor.getString(2);
            String quizTitle = questionCursor.getString(3);
            String questionId = questionCursor.getString(4);
            String questionImg = questionCursor.getString(5);
            String questionText = questionCursor.getString(6);
            String optionOne = questionCursor.getString(7);
            String optionTwo = questionCursor.getString(8);
            String optionThree = questionCursor.getString(9);
            String optionFour = questionCursor.getString(10);
            String correctAnswer = questionCursor.getString(11);
            String explainImg = questionCursor.getString(12);
            String explainText = questionCursor.getString(13);
            String instructImgOne = questionCursor.getString(14);
            String instructImgTwo = questionCursor.getString(15);
            String instructImgThree = questionCursor.getString(16);
            String instructText = questionCursor.getString(17);

            // The constructor takes the eighteen column values in order 0 to 17, so a change to
            // the query's column order must be mirrored in the reads above.
            QuestionDetails details = new QuestionDetails(quizId, quizCat, quizSubCat, quizTitle, questionId, questionImg, questionText,
                    optionOne, optionTwo, optionThree, optionFour, correctAnswer, explainImg, explainText, instructImgOne, instructImgTwo,
                    instructImgThree, instructText);

            questions.add(details);

        }
        // Both the cursor and the database are closed once the list is built; the list keeps only
        // the strings read from the rows.
        questionCursor.close();
        downloadDataBase.close();
    }

    /**
     * Refills the three status maps from the quiz's status rows, then refreshes the counter views.
     * Column 1 of each row becomes the map key, so the stored question ids must be the 0-based
     * positions the counters and adapters look up. Column 0 is not read.
     */
    public void loadAnswerStatus() {

        DownloadDataBase downloadDataBase = new DownloadDataBase(this);
        downloadDataBase.openDatabase();

        Cursor answerStatusCursor = downloadDataBase.getQuestionStatusByQuiz(quizId);

        clearAnswerMaps();

        while (answerStatusCursor.moveToNext()) {
            String questionId = answerStatusCursor.getString(1);
            String visitedStatus = answerStatusCursor.getString(2);
            String reviewStatus = answerStatusCursor.getString(3);
            String answerStatus = answerStatusCursor.getString(4);

            selectedAnswers.put("" + questionId, answerStatus);
            reviewFlags.put("" + questionId, reviewStatus);
            this.visitedStatus.put("" + questionId, visitedStatus);
        }
        answerStatusCursor.close();
        downloadDataBase.close();

        // Counters are refreshed here because this is where the maps hold fresh data.
        // totalQuestions must already be set, or every count stays 0.
        updateCounters();
    }

    /**
     * Writes the five counts into their TextViews. countAnswered and the three answer/review
     * counts add up to totalQuestions, while the not-visited count overlaps them.
     */
    public void updateCounters() {

        answerCount.setText("" + countAnswered());
        unansweredCount.setText("" + countUnanswered());
        reviewAnsweredCount.setText("" + countReviewAnswered());
        reviewUnansweredCount.setText("" + countReviewUnanswered());
        notAttendCount.setText("" + countNotVisited());
    }

    /**
     * Counts positions that are answered and not flagged for review. Example over three positions
     * with answers "1", "-1", "3" and flags none, none, "reviewlater": this returns 1,
     * countUnanswered returns 1 and countReviewAnswered returns 1.
     */
    public int countAnswered() {
        int count = 0;

        for (int i = 0; i < totalQuestions; i++) {
            if (!selectedAnswers.get("" + i).equals("-1") && !reviewFlags.get("" + i).equals("reviewlater")) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Builds and shows a dialog with up to three instruction images and one text. Each image is
     * hidden first and shown only when its path is non-null, decoded straight from that file path.
     * The text view is hidden when the text is null or empty.
     */
    public void showInstructionDialog(String imageOne, String imageTwo, String imageThree, String instructText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the dialog supplies its own container.
        View convertView = inflater.inflate(R.layout.instruction_dialog, null);

        ImageView oneImg = convertView.findViewById(R.id.instruct_img_one);
        ImageView twoImg = convertView.findViewById(R.id.instruct_img_two);
        ImageView threeImg = convertView.findViewById(R.id.instruct_img_three);
        TextView instructTv = convertView.findViewById(R.id.instruct_tv);

        oneImg.setVisibility(View.GONE);
        twoImg.setVisibility(View.GONE);
        threeImg.setVisibility(View.GONE);

        builder.setView(convertView);

        if (instructText != null && !instructText.equals("")) {
            instructTv.setText(instructText);
        } else {
            instructTv.setVisibility(View.GONE);
        }

        if (imageOne != null) {
            oneImg.setVisibility(View.VISIBLE);
            oneImg.setImageBitmap(BitmapFactory.decodeFile(imageOne));
        }

        if (imageTwo != null) {
            twoImg.setVisibility(View.VISIBLE);
            twoImg.setImageBitmap(BitmapFactory.decodeFile(imageTwo));
        }

        if (imageThree != null) {
            threeImg.setVisibility(View.VISIBLE);
            threeImg.setImageBitmap(BitmapFactory.decodeFile(imageThree));
        }

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Only logs, then falls through to the default back handling.
        Log.e("back1","--viewSolu");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewsolution);

        questions = new ArrayList<>();
        selectedAnswers = new HashMap<>();
        reviewFlags = new HashMap<>();
        visitedStatus = new HashMap<>();

        viewPager = findViewById(R.id.viewpager);
        drawerLayout = findViewById(R.id.quiz_drawer_lay);
        recyclerView = findViewById(R.id.quiz_filter_rv);

        answerCount = findViewById(R.id.answer_cnt_tv);
        unansweredCount = findViewById(R.id.unanswered_cnt_tv);
        reviewAnsweredCount = findViewById(R.id.review_answered_cnt_tv);
        reviewUnansweredCount = findViewById(R.id.review_unanswered_cnt_tv);
        notAttendCount = findViewById(R.id.not_attend_cnt_tv);

        toolbar = findViewById(R.id.quiz_toolbar);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is created with the map instances before they are filled. Later in-place
        // updates reach it through these shared references.
        filterAdapter = new QuizFilterQuesAda(selectedAnswers, reviewFlags, visitedStatus);
        recyclerView.setAdapter(filterAdapter);

        quizId = getIntent().getStringExtra("quizId");
        quizCategory = getIntent().getStringExtra("quizCat");
        quizSubCategory = getIntent().getStringExtra("quizSubCat");
        quizTitle = getIntent().getStringExtra("quizTitle");
        noOfQuestions = getIntent().getStringExtra("noOfQues");
        minutes = getIntent().getStringExtra("minutes");
        remainTime = getIntent().getStringExtra("remainTime");
        quizStage = getIntent().getStringExtra("quizStage");

        // Questions are loaded before totalQuestions is set. The count itself comes from the
        // noOfQues extra, not from the number of rows read.
        loadQuestions();

        // An empty extra leaves totalQuestions at 0; a non-numeric one makes parseInt throw
        // NumberFormatException.
        if (!noOfQuestions.equals("")) {
            totalQuestions = Integer.parseInt(noOfQuestions);
        }

        // Converts minutes to milliseconds in int arithmetic before widening to long. Example: 30
        // gives 30 * 60 * 1000 = 1,800,000.
        timeLimitMillis = Integer.parseInt(minutes) * 60 * 1000;

        // Must come after the totalQuestions assignment, since updateCounters loops up to it.
        loadAnswerStatus();
        lastAttendedQuestion = getIntent().getStringExtra("lastAttendQues");

        // The pager adapter reads the question list and the answer map directly on each page
        // build, so both must already be filled.
        viewPager.setAdapter(new QuestionPagerAdapter(this, questions));

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // Refresh the question grid once the drawer is fully open
                if (slideOffset == 1.0) {


                    if (filterAdapter != null) {
                        filterAdapter.refreshMaps(selectedAnswers, reviewFlags, visitedStatus);
                    }
                }

                // Calling super keeps the toggle's drawer indicator in step with the slide.
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawerLayout.addDrawerListener(drawerToggle);

        // The toolbar becomes the action bar, so the title, subtitle and menu calls below act on
        // it.
        setSupportActionBar(toolbar);

        toolbar.setTitleTextColor(Color.WHITE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Solution");
            getSupportActionBar().setSubtitle(quizTitle);
            toolbar.setSubtitleTextColor(Color.WHITE);


        }

        // This click listener replaces the toggle's own navigation handling, so the toolbar icon
        // finishes the activity. From the toolbar, the drawer opens only through the filter menu
        // item.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.solution_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the end drawer. After opening it, invalidateOptionsMenu makes the framework
        // rebuild the menu through onCreateOptionsMenu.
        if (item.getItemId() == R.id.quiz_filter_menu) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);

                invalidateOptionsMenu();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running countdown when the activity leaves the foreground.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Builds one solution page per position, up to totalQuestions. Pages call
     * questions.get(position), so the list must hold at least that many entries.
     */
    public class QuestionPagerAdapter extends PagerAdapter {

        private Context context;

        private ArrayList<QuestionDetails> questions;

        public QuestionPagerAdapter(Context context, ArrayList<QuestionDetails> questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view added in instantiateItem; that view is also the page's key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return totalQuestions;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity test works because instantiateItem returns the inflated layout itself
            // as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.solution_page, container, false);
            // The page is added to the container by hand, as PagerAdapter requires. It is inflated
            // with attachToRoot false so it is not added twice.
            container.addView(layout);

            currentIndex = -1;

            LinearLayout option_one_lay = layout.findViewById(R.id.option_one_lay);
            LinearLayout option_two_lay = layout.findViewById(R.id.option_two_lay);
            LinearLayout option_three_lay = layout.findViewById(R.id.option_three_lay);
            LinearLayout option_four_lay = layout.findViewById(R.id.option_four_lay);

            ImageView option_one_indice = layout.findViewById(R.id.option_one_indi_iv);
            ImageView option_two_indice = layout.findViewById(R.id.option_two_indi_iv);
            ImageView option_three_indice = layout.findViewById(R.id.option_three_indi_iv);
            ImageView option_four_indice = layout.findViewById(R.id.option_four_indi_iv);

            TextView option_one_text = layout.findViewById(R.id.option_one_tv);
            TextView option_two_text = layout.findViewById(R.id.option_two_tv);
            TextView option_three_text = layout.findViewById(R.id.option_three_tv);
            TextView option_four_text = layout.findViewById(R.id.option_four_tv);
            TextView question_text = layout.findViewById(R.id.question_tv);
            TextView question_id = layout.findViewById(R.id.question_id_tv);
            TextView correct_answ = layout.findViewById(R.id.correct_answer_tv);
            ImageView explanation_iv = layout.findViewById(R.id.explain_iv);
            TextView explanation_text = layout.findViewById(R.id.explanation_tv);

            LinearLayout explain_header_lay= layout.findViewById(R.id.explanation_header_lay);

            // Shows the stored question id plus one, so id "0" appears as 1. The id must parse as
            // an integer.
            question_id.setText("" + (Integer.parseInt(questions.get(position).getQuestionId()) + 1));

            ImageView ques_iv = layout.findViewById(R.id.ques_iv);

            FrameLayout instruct_view_lay = layout.findViewById(R.id.instruct_view_lay);

            // The explanation image is shown only when a path is stored. A decode failure inside
            // the try is logged, and the page is still built.
            if(questions.get(position).getExplainImg() !=null){

                try {

                    explanation_iv.setImageBitmap(BitmapFactory.decodeFile(questions.get(position).getExplainImg()));
                    explanation_iv.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    Log.e("image", "--" + e.getMessage());
                }
            }else{
                explanation_iv.setVisibility(View.GONE);
            }

            // The explanation text is shown only when it is non-empty. When the text is absent,
            // the header stays only if an image path exists, so a question with neither hides the
            // whole explanation block.
            if(questions.get(position).getExplainText() !=null && !questions.get(position).getExplainText().equalsIgnoreCase("")){
                explanation_text.setVisibility(View.VISIBLE);
                explanation_text.setText(questions.get(position).getExplainText());

            }
            else{
                explanation_text.setVisibility(View.GONE);
                if(questions.get(position).getExplainImg() !=null){
                    Log.e("val","--image there");
                }else{
                    explain_header_lay.setVisibility(View.GONE);
                }
            }

            // The listener reads the question at click time and passes its three image paths and
            // its text to the dialog.
            instruct_view_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInstructionDialog(questions.get(position).getInstructImgOne(), questions.get(position).getInstructImgTwo(),
                            questions.get(position).getInstructImgThree(), questions.get(position).getInstructText());
                }
            });

            // The instruction button is first hidden when no image path exists. The next test
            // shows it anyway when the text is non-null and not the literal string "null", so text
            // alone is enough to show it.
            if (questions.get(position).getInstructImgOne() == null && questions.get(position).getInstructImgTwo() == null && questions.get(position).getInstructImgThree() == null) {
                instruct_view_lay.setVisibility(View.GONE);
            } else {
                instruct_view_lay.setVisibility(View.VISIBLE);
            }

            if (questions.get(position).getInstructText() != null && !questions.get(position).getInstructText().equalsIgnoreCase("null")) {

                instruct_view_lay.setVisibility(View.VISIBLE);
            } else if (questions.get(position).getInstructImgOne() == null && questions.get(position).getInstructImgTwo() == null && questions.get(position).getInstructImgThree() == null) {
                instruct_view_lay.setVisibility(View.GONE);
            }

            question_text.setText(questions.get(position).getQuestionText());

            option_one_text.setText(questions.get(position).getOptionOne());

            option_two_text.setText(questions.get(position).getOptionTwo());

            // The third and fourth options are optional. A value that is null, empty or the text
            // NULL in any case hides the whole option row, leaving a two- or three-option
            // question.
            if (questions.get(position).getOptionThree() != null && !questions.get(position).getOptionThree().equals("") && !questions.get(position).getOptionThree().equalsIgnoreCase("NULL")) {
                option_three_text.setText(questions.get(position).getOptionThree());
            } else {
                option_three_lay.setVisibility(View.GONE);
            }

            if (questions.get(position).getOptionFour() != null && !questions.get(position).getOptionFour().equals("") && !questions.get(position).getOptionFour().equalsIgnoreCase("NULL")) {
                option_four_text.setText(questions.get(position).getOptionFour());

            } else {
                option_four_lay.setVisibility(View.GONE);
            }

            // The correct answer is a 0-based option index stored as text, and that option gets
            // the green mark. A value outside 0 to 3 matches no case and marks nothing.
            int correctAnswerIndex = Integer.parseInt(questions.get(position).getCorrectAnswer());

            switch (correctAnswerIndex) {

                case 0:
                    option_one_indice.setVisibility(View.VISIBLE);
                    option_one_indice.setImageResource(R.drawable.rect_green_indi);
                    break;

                case 1:
                    option_two_indice.setVisibility(View.VISIBLE);
                    option_two_indice.setImageResource(R.drawable.rect_green_indi);
                    break;

                case 2:
                    option_three_indice.setVisibility(View.VISIBLE);
                    option_three_indice.setImageResource(R.drawable.rect_green_indi);
                    break;

                case 3:
                    option_four_indice.setVisibility(View.VISIBLE);
                    option_four_indice.setImageResource(R.drawable.rect_green_indi);
                    break;

            }


            // Red marks the chosen option only when it differs from the correct one, compared as
            // strings. Example: correct "2" and chosen "0" paint option three green and option one
            // red. Chosen "-1" parses to -1, matches no case, and leaves only the green mark.
            if(!selectedAnswers.get(""+position).equals(questions.get(position).getCorrectAnswer())){

                switch (Integer.parseInt(selectedAnswers.get(""+position))) {

                    case 0:
                        option_one_indice.setVisibility(View.VISIBLE);
                        option_one_indice.setImageResource(R.drawable.rect_red_indi);
                        break;

                    case 1:
                        option_two_indice.setVisibility(View.VISIBLE);
                        option_two_indice.setImageResource(R.drawable.rect_red_indi);
                        break;

                    case 2:
                        option_three_indice.setVisibility(View.VISIBLE);
                        option_three_indice.setImageResource(R.drawable.rect_red_indi);
                        break;

                    case 3:
                        option_four_indice.setVisibility(View.VISIBLE);
                        option_four_indice.setImageResource(R.drawable.rect_red_indi);
                        break;

                }

            }


            // Repeats the index lookup to copy the correct option's text into the answer line.
            switch (Integer.parseInt(questions.get(position).getCorrectAnswer())){

                case 0:
                    correct_answ.setText(questions.get(position).getOptionOne());
                    break;

                case 1:
                    correct_answ.setText(questions.get(position).getOptionTwo());
                    break;

                case 2:
                    correct_answ.setText(questions.get(position).getOptionThree());
                    break;

                case 3:
                    correct_answ.setText(questions.get(position).getOptionFour());
                    break;

            }
            // The question image is decoded from its stored path and shown only when a path
            // exists. There is no else branch, so otherwise the layout's own visibility for the
            // view applies.
            if (questions.get(position).getQuestionImg() != null) {
                ques_iv.setImageBitmap(BitmapFactory.decodeFile(questions.get(position).getQuestionImg()));
                ques_iv.setVisibility(View.VISIBLE);
            }

            return layout;
        }

    }

}
