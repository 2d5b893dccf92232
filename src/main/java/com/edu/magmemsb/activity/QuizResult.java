/*
 * Shows the result of a finished quiz and links it to server-side ranking. onCreate reads the
 * score, question count and elapsed milliseconds from the launching intent, fills the text views,
 * formats the time as mm:ss and draws a two-slice pie of correct against wrong answers. It then
 * calls submitScore, and only a successful upload goes on to loadGlobalRank, so the rank always
 * reflects the score just sent. The top-ten list is fetched when its label is tapped and kept in a
 * field so later taps reuse it. The two buttons reopen the quiz or its solutions with the same
 * extras and finish this screen.
 */
package com.edu.magmemsb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.fragment.TopRankFragment;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.GetGlobalRankCount;
import com.edu.magmemsb.model.GetGlobalRankReq;
import com.edu.magmemsb.model.GetGlobalRankResponse;
import com.edu.magmemsb.model.GetTopTenRankResponse;
import com.edu.magmemsb.model.ScoreUpdateReq;
import com.edu.magmemsb.model.ScoreUpdateResponse;
import com.edu.magmemsb.model.TopTenRankItem;
import com.edu.magmemsb.retofitpack.Retroclient;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizResult extends AppCompatActivity {
    Toolbar toolbar;
    PieChart pieChart;
    Button takeAgainBtn, viewSolutionBtn;

    TextView timeTakenTv, quizTitleTv, quizSubCatTv, noOfQuesTv, correctAnsTv, wrongAnsTv, yourScoreTv, globalRankTv, topTenRankTv;


    /**
     * Slice colours by position: index 0 paints the first pie entry (correct answers) and index 1
     * the second (wrong answers), so the entry order in onCreate must match this order.
     */
    public static final int[] colors = new int[]{
            Color.rgb(102, 204, 0),//green
            Color.rgb(255, 10, 0)//red
    };
    /**
     * Intent extras are kept as raw strings because most are forwarded unchanged to QuizAct or
     * Viewsolution. Only correct, wrong and timeTaken are parsed, and only for the chart and the
     * time label.
     */
    String noOfQues, correct, wrong, timeTaken, quizId, quizCat, quizSubCat, quizTitle, minutes, quizSubCatName;
    /**
     * Stays blank until onCreate reads it from preferences, and submitScore uploads nothing while
     * it is blank.
     */
    String userId = "";
    SharedPreferences msbPrefs;
    String emailId;

    /**
     * Both this field and msbPrefs open the same "MsbPref" file; one supplies the email and the
     * other the user id.
     */
    SharedPreferences sharedPrefs;
    int mainCat = 1;

    /**
     * Cache for the top-ten list. It is null until the first successful fetch, after which
     * loadTopTenRank shows it without another request.
     */
    ArrayList<TopTenRankItem> topTenRankItems;

    /**
     * Hands RESULT_OK back to the caller before the default back handling finishes this activity.
     * The toolbar arrow calls finish() without setting a result, so only this path reports
     * RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        Intent intentScreen = new Intent(QuizResult.this, QuizList.class);
        setResult(RESULT_OK, intentScreen);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);

        pieChart = (PieChart) findViewById(R.id.piechart);
        takeAgainBtn = findViewById(R.id.take_again_btn);
        viewSolutionBtn = findViewById(R.id.view_solution_btn);

        timeTakenTv = findViewById(R.id.time_taken_tv);
        quizTitleTv = findViewById(R.id.quiz_title_tv);
        quizSubCatTv = findViewById(R.id.quiz_sub_cat_tv);
        noOfQuesTv = findViewById(R.id.no_of_ques_tv);
        correctAnsTv = findViewById(R.id.correct_ans_tv);
        wrongAnsTv = findViewById(R.id.wrong_ans_tv);
        yourScoreTv = findViewById(R.id.your_score_tv);
        globalRankTv = findViewById(R.id.global_rank_tv);
        topTenRankTv = findViewById(R.id.top_ten_rank_tv);


        // Every extra is read as a String. A missing extra gives null, which later shows as the
        // text "null" in the labels.
        Intent i = getIntent();
        noOfQues = i.getStringExtra("noOfQues");
        correct = i.getStringExtra("Correct");
        wrong = i.getStringExtra("Wrong");
        timeTaken = i.getStringExtra("timeTaken");

        quizId = i.getStringExtra("quizId");
        quizCat = i.getStringExtra("quizCat");
        quizSubCat = i.getStringExtra("quizSubCat");
        quizTitle = i.getStringExtra("quizTitle");
        minutes = i.getStringExtra("minutes");
        quizSubCatName = i.getStringExtra("quizSubCatName");

        // The email is sent with the global rank request, and the selected main category comes
        // from the app-wide preference manager.
        sharedPrefs = getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        emailId = sharedPrefs.getString("emailid", "");
        mainCat = GlobalSharedPrefManager.getInstance(QuizResult.this).getSelMainCat();

        // The heading joins id and title, e.g. quizId "3" and title "Algebra" give "3. Algebra".
        String topic = quizId + ". " + quizTitle;
        quizTitleTv.setText(topic);
        quizSubCatTv.setText(quizSubCatName);
        correctAnsTv.setText("" + correct);
        wrongAnsTv.setText("" + wrong);
        noOfQuesTv.setText("" + noOfQues);

        String score = correct + " / " + noOfQues;
        yourScoreTv.setText(score);
        // Cleared first and filled only when loadGlobalRank succeeds after the score upload.
        globalRankTv.setText("");

        Log.e("timeTaken", "--" + timeTaken);
        // timeTaken must be a numeric millisecond string. A null or non-numeric value throws
        // NumberFormatException and aborts onCreate before the chart and buttons are set up.
        long timeCount = Long.parseLong(timeTaken);
        msbPrefs = getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        userId = msbPrefs.getString("id", "");

        // Shows whole minutes, then leftover seconds found by subtracting the minutes converted
        // back to seconds. For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown
        // as "02:05".
        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeCount), TimeUnit.MILLISECONDS.toSeconds(timeCount) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeCount)));
        // display at time TV
        timeTakenTv.setText(hms);

        // The first entry is correct and the second is wrong, matching the colour order above.
        // Both extras must parse as integers or onCreate throws here.
        final ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
        yVals.add(new PieEntry(Integer.parseInt(correct), 0));
        yVals.add(new PieEntry(Integer.parseInt(wrong), 1));

        PieDataSet dataSet = new PieDataSet(yVals, "Quiz Results");
        dataSet.setColors(colors);
        dataSet.setValueTextSize(18);


        toolbar = (Toolbar) findViewById(R.id.quiz_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.quiz)  + " Result");
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PieData data = new PieData(dataSet);
        // Replaces the default decimal labels so each slice shows a whole count.
        data.setValueFormatter(new MyValueFormatter(2));
        pieChart.setData(data);
        pieChart.getDescription().setEnabled(false);

        // Starts the upload once per creation of this activity. The global rank is requested only
        // from its success callback.
        submitScore();
        takeAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restarts the same quiz from scratch. remainTime is given the full minutes, the
                // stage is "Attempt" and the last attended question is reset to "0".
                Intent i = new Intent(QuizResult.this, QuizAct.class);
                i.putExtra("quizId", quizId);
                i.putExtra("quizCat", quizCat);
                i.putExtra("quizSubCat", quizSubCat);
                i.putExtra("quizTitle", quizTitle);
                i.putExtra("remainTime", minutes);
                i.putExtra("noOfQues", noOfQues);
                i.putExtra("minutes", minutes);
                i.putExtra("quizSubCatName", quizSubCatName);
                i.putExtra("quizStage", "Attempt");
                i.putExtra("lastAttendQues", "0");
                startActivity(i);

                // Finishing removes this result screen, so backing out of the new attempt does not
                // return here.
                finish();

            }
        });
        viewSolutionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the solutions with the same quiz extras and finishes this screen in the
                // same way.
                Intent i = new Intent(QuizResult.this, Viewsolution.class);
                i.putExtra("quizId", quizId);
                i.putExtra("quizCat", quizCat);
                i.putExtra("quizSubCat", quizSubCat);
                i.putExtra("quizTitle", quizTitle);
                i.putExtra("remainTime", minutes);
                i.putExtra("noOfQues", noOfQues);
                i.putExtra("minutes", minutes);
                i.putExtra("quizSubCatName", quizSubCatName);
                i.putExtra("quizStage", "Attempt");
                startActivity(i);

                finish();

            }
        });


        // Each tap either shows the cached list or fetches it first.
        topTenRankTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadTopTenRank();
            }
        });
    }


    /**
     * Uploads the correct-answer count for the stored user id. The progress bar is shown before
     * the request and hidden in both callbacks. On success it chains to loadGlobalRank; a blank
     * user id skips the whole sequence and leaves the rank label empty.
     */
    public void submitScore() {
        if (userId != null && userId.trim().length() > 0) {
            ProgressBarMan.showProgressBar(QuizResult.this);

            Retroclient.getApiInterface().quizScoreUpdate(new ScoreUpdateReq(userId, correct))
                    .enqueue(new Callback<ScoreUpdateResponse>() {
                        @Override
                        public void onResponse(Call<ScoreUpdateResponse> call, Response<ScoreUpdateResponse> response) {
                            // Hidden before parsing because a successful upload immediately shows
                            // the bar again in loadGlobalRank.
                            ProgressBarMan.hideProgressBar();
                            try {
                                if (response.body() != null) {

                                    String status = response.body().getStatus();
                                    String message = response.body().getMessage();

                                    // A null status throws here, and the catch below only prints
                                    // the stack trace without a toast.
                                    if (status.equals("success")) {
                                        loadGlobalRank();
                                        Log.e("scoreupdate", "--success");
                                    } else {
                                        Log.e("scoreupdate", "--failed");
                                        Toast.makeText(QuizResult.this, "" + message, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(QuizResult.this, "No Response", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A network or conversion failure only shows a toast, and the rank is not
                        // requested.
                        @Override
                        public void onFailure(Call<ScoreUpdateResponse> call, Throwable t) {

                            Toast.makeText(QuizResult.this, "Error", Toast.LENGTH_SHORT).show();
                            ProgressBarMan.hideProgressBar();
                        }
                    });
        }
    }



 /**
  * Requests the player's rank for this quiz using quiz id, email and correct count. It shows "rank
  * / count" from the first list element, e.g. rank "4" of count "120" gives "4 / 120".
  */
 public void loadGlobalRank() {

     ProgressBarMan.showProgressBar(QuizResult.this);
     Retroclient.getApiInterface().getGlobalRank(new GetGlobalRankReq(quizId, emailId, correct))
            .enqueue(new Callback<GetGlobalRankResponse>() {
                @Override
                public void onResponse(Call<GetGlobalRankResponse> call, Response<GetGlobalRankResponse> response) {
                    ProgressBarMan.hideProgressBar();
                    try {
                        if (response.body() != null) {

                            String status = response.body().getStatus();
                            String message = response.body().getMessage();

                            if (status.equals("success")) {
                                List<GetGlobalRankCount> rankCounts = response.body().getGetGlobalRankCounts();

                                // A null list leaves the label blank with no message; an empty
                                // list shows a toast instead.
                                if (rankCounts != null) {
                                    if (rankCounts.size() > 0) {

                                        String rank = rankCounts.get(0).getRank();
                                        String count = rankCounts.get(0).getCount();

                                        globalRankTv.setText(rank+ " / " + count);
                                    } else {
                                        Toast.makeText(QuizResult.this, "No Material Found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(QuizResult.this, "" + message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(QuizResult.this, "No Response", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<GetGlobalRankResponse> call, Throwable t) {
                    Toast.makeText(QuizResult.this, "Error", Toast.LENGTH_SHORT).show();
                    ProgressBarMan.hideProgressBar();
                }
            });
    }


    public void loadTopTenRank() {


        // Cache hit: the dialog is built from the stored list without any network call.
        if (topTenRankItems != null && topTenRankItems.size() != 0) {

            TopRankFragment topRankFragment = new TopRankFragment();
            topRankFragment.setItems(topTenRankItems);
            topRankFragment.show(getSupportFragmentManager(), topRankFragment.getTag());

        } else {
            // Cache miss: fetch the list, store it, then show the same dialog.
            Call<GetTopTenRankResponse> rankCall = Retroclient.getApiInterface().getTopTenRank();

            ProgressBarMan.showProgressBar(QuizResult.this);
            rankCall.enqueue(new Callback<GetTopTenRankResponse>() {
                @Override
                public void onResponse(Call<GetTopTenRankResponse> call, Response<GetTopTenRankResponse> response) {

                    try {

                        if (response.body() != null) {

                            String status = response.body().getStatus();
                            String message = response.body().getMessage();

                            if (status.equals("success")) {
                                List<TopTenRankItem> rankItems = response.body().getTopTenRankItems();

                                if (rankItems != null) {
                                    if (rankItems.size() > 0) {


                                        // The cast works only when the response list is an
                                        // ArrayList instance. Otherwise the ClassCastException
                                        // lands in the catch below, nothing is cached and no
                                        // dialog appears.
                                        topTenRankItems = (ArrayList<TopTenRankItem>) rankItems;

                                        TopRankFragment topRankFragment = new TopRankFragment();
                                        topRankFragment.setItems(topTenRankItems);
                                        topRankFragment.show(getSupportFragmentManager(), topRankFragment.getTag());


                                    } else {
                                        Toast.makeText(QuizResult.this, "No Material Found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(QuizResult.this, "" + message, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(QuizResult.this, "No Response", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed after the try block so the progress bar is hidden on every response
                    // path, including caught exceptions.
                    ProgressBarMan.hideProgressBar();
                }

                @Override
                public void onFailure(Call<GetTopTenRankResponse> call, Throwable t) {

                    ProgressBarMan.hideProgressBar();
                    Toast.makeText(QuizResult.this, "Error", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /**
     * Chart value formatter that drops the fractional part, so counts render as integers whatever
     * digit count the parent is given.
     */
    class MyValueFormatter extends DefaultValueFormatter {

        public MyValueFormatter(int digits) {
            super(digits);
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Truncates toward zero, e.g. 7.0f becomes "7".
            return "" + ((int) value);
        }
    }
}
