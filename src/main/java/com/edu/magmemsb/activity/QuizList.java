/*
 * Lists the quizzes of the main category saved in preferences, pushes locally stored quiz and
 * answer progress to the local-server API, then downloads a chosen quiz's questions and images
 * into the local database before opening it. Start-up runs two uploads side by side, quiz statuses
 * and per-question statuses; each sets its own flag and calls proceedIfReady. Once both flags are
 * set, proceedIfReady wipes the local quiz tables and loads saved statuses, sub-categories and the
 * quiz list. Tapping a row chains fetchQuestions, buildImageDownloadList, downloadImages,
 * saveQuizToDatabase, fetchQuestionStatus and storeQuestionStatus, which opens the quiz; the
 * downloading flag and selectedIndex carry state along that chain.
 */
package com.edu.magmemsb.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.NoNetworkActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.QuizListAda;
import com.edu.magmemsb.helper.NetworkChangeReceiver;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.GetQuesWithFields;
import com.edu.magmemsb.model.ImageDownloadModel;
import com.edu.magmemsb.model.ImageDownloadResponse;
import com.edu.magmemsb.model.QuestionReq;
import com.edu.magmemsb.model.QuestionResponse;
import com.edu.magmemsb.model.QuizDetails;
import com.edu.magmemsb.model.QuizListDetails;
import com.edu.magmemsb.model.QuizListReq;
import com.edu.magmemsb.model.QuizListResponse;
import com.edu.magmemsb.model.QuizMainListReq;
import com.edu.magmemsb.model.QuizSubCatDetails;
import com.edu.magmemsb.model.QuizSubCatReq;
import com.edu.magmemsb.model.QuizSubCatResponse;
import com.edu.magmemsb.model.localcheck.GeneralResponse;
import com.edu.magmemsb.model.localcheck.GetQuesStatusBean;
import com.edu.magmemsb.model.localcheck.GetQuesStatusReq;
import com.edu.magmemsb.model.localcheck.GetQuesStatusResponse;
import com.edu.magmemsb.model.localcheck.GetQuizStatusBean;
import com.edu.magmemsb.model.localcheck.GetQuizStatusResponse;
import com.edu.magmemsb.model.localcheck.QuesStatusSaveReq;
import com.edu.magmemsb.model.localcheck.StoreQuizStatusAsBean;
import com.edu.magmemsb.model.localcheck.StoreQuizStatusReq;
import com.edu.magmemsb.model.localcheck.UserIdReq;
import com.edu.magmemsb.retofitpack.ApiInterfaceLocal;
import com.edu.magmemsb.retofitpack.Retroclient;
import com.edu.magmemsb.retofitpack.RetroclientLocal;
import com.edu.magmemsb.sqlitehelper.DownloadDataBase;
import com.edu.magmemsb.sqlitehelper.QuizManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the connectivity listener in onResume, so a lost connection reaches
 * onNetworkConnectionChanged while this screen is in front.
 */
public class QuizList extends AppCompatActivity implements  NetworkChangeReceiver.ConnectivityReceiverListener {


    RecyclerView recyclerView;
    QuizListAda adapter;
    /**
     * Rows shown by the adapter. The adapter holds this same list instance, and refreshQuizList
     * clears and refills it in place.
     */
    ArrayList<QuizDetails> quizDetails;
    Toolbar toolbar;
    /**
     * Image requests for the quiz being downloaded. Index i here matches index i of the zipped
     * responses in downloadImages.
     */
    ArrayList<ImageDownloadModel> imageDownloads;
    /**
     * Saved image records looked up by findImagePath. Entries are only ever added, so records from
     * earlier downloads stay in the list for as long as this activity lives.
     */
    ArrayList<ImageDownloadResponse> downloadedImages;
    /**
     * Row picked by the user, still -1 until the first tap. saveQuizToDatabase uses it to index
     * both quizDetails and quizListDetails, and storeQuestionStatus uses it to open the quiz.
     */
    int selectedIndex = -1;
    /**
     * Questions of the quiz being downloaded, replaced on each successful fetchQuestions.
     */
    ArrayList<GetQuesWithFields> questions;
    /**
     * Raw quiz list from the server after filterCompleteQuizzes; refreshQuizList builds
     * quizDetails from it.
     */
    ArrayList<QuizListDetails> quizListDetails;
    Spinner subCatSpinner;
    ArrayList<QuizSubCatResponse> subCatResponses;
    /**
     * Sub-categories from the last successful fetchSubCategories; the spinner labels come from the
     * same list in the same order.
     */
    ArrayList<QuizSubCatDetails> subCategories;
    /**
     * Request code for the quiz or result screen; onActivityResult matches it to reload this
     * activity.
     */
    public int quizRequestCode = 12345;
    QuizManager quizManager;
    /**
     * Saved per-user quiz progress from fetchQuizStatus. It stays empty if that call fails or
     * reports no success, and the list then shows the default "Attempt" values.
     */
    ArrayList<GetQuizStatusBean> quizStatuses;
    /**
     * Main category id read from preferences in onCreate, defaulting to 1, and sent as text with
     * every list and question request.
     */
    int mainCategory = 1;
    String userId = "";
    /**
     * Set when a question download starts and cleared when it ends or fails. Row taps are refused
     * while it is true.
     */
    boolean downloading = false;
    boolean mainListLoaded = false;
    /**
     * The three flags below gate proceedIfReady: each upload sets its own flag, and
     * initialLoadPending makes the reload after sync run at most once.
     */
    boolean statusUploaded = false;
    boolean quizzesUploaded = false;
    boolean initialLoadPending = true;
    /**
     * The first onItemSelected is consumed only to set this flag, so the selection the spinner
     * reports when it gets its adapter does not trigger a sub-category fetch.
     */
    boolean spinnerInitialized;
    boolean networkRetried = false;
    IntentFilter networkFilter;
    NetworkChangeReceiver networkReceiver;
    SharedPreferences prefs;
    /**
     * Becomes "notification" when the launching intent says so. The adapter and the spinner then
     * highlight or select the quiz and sub-category named in the fields below.
     */
    String origin = "";
    String notifQuizId = "", notifQuizTitle = "", notifMainCat = "", notifSubCat = "";



    /**
     * Builds the upload payload for one quiz from the stored question rows. Quiz ids are matched
     * case-insensitively, and rows whose attended value is 1 are skipped. storeQuestionStatus
     * writes rows from the server with attended 1, so only answers made on this device since the
     * last download are sent back. Example: rows for quiz "7" with attended 0, 1 and 0 give an
     * array of two objects. An empty result tells the caller not to send a request for that quiz.
     */
    public JsonArray buildUploadArray(ArrayList<StoreQuizStatusAsBean> storedStatuses, String quizId) {
        JsonArray jsonArray = new JsonArray();
        Log.e("arrayforsync", "- total record -" + storedStatuses.size());
        Log.e("arrayforsync", "--" + quizId);
        for (int i = 0; i < storedStatuses.size(); i++) {

            if (storedStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                String questionId = storedStatuses.get(i).getQuestionId();
                String visited = storedStatuses.get(i).getVisited();
                String reviewLater = storedStatuses.get(i).getReviewLater();
                String selectedOption = storedStatuses.get(i).getSelectedOption();
                int attended = storedStatuses.get(i).getAttended();

                if (attended != 1) {
                    JsonObject jsonObject = new JsonObject();
                    // Question id is sent as text; the other three values are passed through
                    // exactly as stored.
                    jsonObject.addProperty("question_id", "" + questionId);
                    jsonObject.addProperty("visited", visited);
                    jsonObject.addProperty("review_later", reviewLater);
                    jsonObject.addProperty("selected_option", selectedOption);
                    jsonArray.add(jsonObject);
                }

            }

        }
        Log.e("arrayforsync", "--" + jsonArray);
        return jsonArray;
    }


    /**
     * Returns the saved path of one image of a question, identified by question id and image type
     * code. The last matching record wins, and null comes back when there is no match.
     * saveQuizToDatabase passes the codes that buildImageDownloadList assigned: 111 question, 112
     * explanation, 113 instruction, 114 passage.
     */
    public String findImagePath(String questionId, int imgIndicator) {
        String path = null;
        for (int i = 0; i < downloadedImages.size(); i++) {
            if (downloadedImages.get(i).getId().equals(questionId) && downloadedImages.get(i).getPositionIndicator() == imgIndicator) {
                path = downloadedImages.get(i).getImagePath();
            }
        }

        return path;
    }


    /**
     * Decodes a downloaded image, writes it as a PNG into the app's external Pictures directory
     * and returns the file path. It returns an empty string when that directory is unavailable or
     * the write throws.
     */
    public String saveImage(ResponseBody response, String url) {
        InputStream is = response.byteStream();
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // The body is closed as soon as it is decoded; all later work uses the in-memory bitmap.
        response.close();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes);
        File wallpaperDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (wallpaperDirectory != null) {

            if (!wallpaperDirectory.exists()) {
                // create the directory if needed
                wallpaperDirectory.mkdir();
            }
            String imgTitle = "DLM_" + new Random().nextInt(10000) + ".png";

            // The file name is the last URL segment together with its leading slash. Example:
            // ".../uploads/q12.png" gives "/q12.png", which File(dir, child) resolves to q12.png
            // inside the Pictures directory, so the same URL always maps to the same file.
            imgTitle = url.substring(url.lastIndexOf("/"));
            File f = new File(wallpaperDirectory, imgTitle);
            // A file left from an earlier download of the same URL is removed before the new one
            // is written.
            if (f.exists()) {
                f.delete();
            }
            try (FileOutputStream fo = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fo);

                fo.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            Log.e("file ab", "--" + f.getAbsolutePath());
            Log.e("file ab", "--" + f.getPath());

            // FileProvider throws IllegalArgumentException if this path lies outside the roots
            // configured for the provider authority; the URI is only logged here.
            Uri uri = FileProvider.getUriForFile(QuizList.this, getPackageName() + ".provider", f);
            Log.e("file ab", "--" + uri.toString());
            return f.getPath();
        } else {
            return "";
        }
    }

    /**
     * Keeps only quizzes whose added-question count equals their declared question count, compared
     * with equals. Example: added "10" and total "10" is kept, while added "8" and total "10" is
     * dropped. The result is a new list, and the input is not changed.
     */
    public ArrayList<QuizListDetails> filterCompleteQuizzes(ArrayList<QuizListDetails> records) {
        ArrayList<QuizListDetails> updatedQuizList = new ArrayList<QuizListDetails>();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getAddedQuestions().equals(records.get(i).getNoOfQuestions())) {
                updatedQuizList.add(records.get(i));
            }
        }
        return updatedQuizList;

    }


    // runs once, after both the quiz and question uploads have finished
    public void proceedIfReady() {
        // Both uploads must have succeeded. Clearing initialLoadPending first makes later calls do
        // nothing. The local tables are wiped only after their contents have reached the server.
        if (quizzesUploaded && statusUploaded && initialLoadPending) {
            initialLoadPending = false;
            resetLocalDatabase();
            fetchQuizStatus();
        }

    }

    /**
     * Opens the result screen when the quiz stage is "SeeResult" and the quiz screen otherwise,
     * passing the row's details as extras. The screen is started for a result, so onActivityResult
     * can reload this list when the user returns.
     */
    public void openQuiz(int position) {
        Intent intent;

        if (quizDetails.get(position).getQuizStage().equals("SeeResult")) {
            intent = new Intent(QuizList.this, QuizResult.class);
        } else {
            intent = new Intent(QuizList.this, QuizAct.class);
        }

        intent.putExtra("quizId", quizDetails.get(position).getQuizId());
        intent.putExtra("quizCat", quizDetails.get(position).getQuizCat());
        intent.putExtra("quizSubCat", quizDetails.get(position).getQuizSubCat());
        intent.putExtra("quizTitle", quizDetails.get(position).getQuizTitle());
        intent.putExtra("remainTime", quizDetails.get(position).getRemainTime());
        intent.putExtra("noOfQues", quizDetails.get(position).getNoOfQues());
        intent.putExtra("minutes", quizDetails.get(position).getMinutes());
        intent.putExtra("quizStage", quizDetails.get(position).getQuizStage());
        intent.putExtra("lastAttendQues", quizDetails.get(position).getLastAttendQues());
        intent.putExtra("Correct", quizDetails.get(position).getCorrectAnsCnt());
        intent.putExtra("Wrong", quizDetails.get(position).getWrongAnsCnt());
        intent.putExtra("timeTaken", quizDetails.get(position).getTimeTaken());
        intent.putExtra("quizStage", quizDetails.get(position).getQuizStage());
        intent.putExtra("quizSubCat", quizDetails.get(position).getQuizSubCat());
        intent.putExtra("quizSubCatName", quizDetails.get(position).getQuizSubCatName());
        intent.putExtra("quizUploadedDate", quizDetails.get(position).getQuizUploadDate());



        startActivityForResult(intent, quizRequestCode);
    }

    /**
     * Copies every saved status whose quiz id equals quizId exactly onto the matching row, passing
     * 1 as the last value where refreshQuizList passes 0. If several statuses match, the last one
     * applied wins. Rows without a saved status keep their defaults.
     */
    public void applyQuizStatuses(String quizId) {

        for (int i = 0; i < quizStatuses.size(); i++) {

            if (quizId.equals(quizStatuses.get(i).getQuizId())) {
                QuizDetails qd = findQuizById(quizId);
                if (qd != null) {
                    findQuizById(quizId).setQuizDetails(quizStatuses.get(i).getQuizCat(), quizStatuses.get(i).getQuizSubCate(),
                            quizStatuses.get(i).getNoOfQues(), quizStatuses.get(i).getMinutes(), quizStatuses.get(i).getUploadDate(),
                            quizStatuses.get(i).getRemainTime(), quizStatuses.get(i).getQuizStage(), quizStatuses.get(i).getCorrectCnt(),
                            quizStatuses.get(i).getWrongCnt(), quizStatuses.get(i).getTimeTaken(), quizStatuses.get(i).getLastAttendQues(), quizStatuses.get(i).getSubCatName(), 1);


                }

            }

        }

    }


    /**
     * Starts a quiz download by requesting its questions for the current main category. It sets
     * downloading and shows the progress dialog. Every failure branch clears downloading, while
     * success hands over to buildImageDownloadList, which continues the chain.
     */
    public void fetchQuestions(String subCat, String quizId) {

        Call<QuestionResponse> call = Retroclient.getApiInterface().getQuestion(new QuestionReq("" + mainCategory, subCat, quizId));
        downloading = true;
        ProgressBarMan.showProgress(QuizList.this);

        call.enqueue(new Callback<QuestionResponse>() {
            @Override
            public void onFailure(Call<QuestionResponse> call, Throwable t) {
                downloading = false;
                Toast.makeText(QuizList.this, "Error", Toast.LENGTH_SHORT).show();

                ProgressBarMan.hideProgress();
            }

            @Override
            public void onResponse(Call<QuestionResponse> call, Response<QuestionResponse> response) {
                ProgressBarMan.hideProgress();
                try {
                    if (response.body() != null) {

                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<GetQuesWithFields> results = response.body().getReslut();
                            if (results != null) {
                                if (results.size() > 0) {
                                    questions = (ArrayList<GetQuesWithFields>) results;
                                    for (int i = 0; i < questions.size(); i++) {
                                        // Every question gets the main category id, and
                                        // saveQuizToDatabase stores this value as its category.
                                        questions.get(i).setCateName("" + mainCategory);
                                    }
                                    buildImageDownloadList();
                                } else {
                                    downloading = false;

                                    Toast.makeText(QuizList.this, "No Material Found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                downloading = false;

                                Toast.makeText(QuizList.this, "No Material Found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            downloading = false;

                            Toast.makeText(QuizList.this, "" + message, Toast.LENGTH_LONG).show();
                        }


                    } else {
                        downloading = false;

                        Toast.makeText(QuizList.this, "No Response", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }

    /**
     * Any loss of connectivity replaces this screen with the no-network screen; reconnecting is
     * handled there.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if (!isConnected) {
            Intent intent = new Intent(QuizList.this, NoNetworkActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns true only if every zipped response has status "success", ignoring case, and stops at
     * the first one that does not. An empty array returns false, because ok starts false and the
     * loop never runs.
     */
    public boolean allSucceeded(Object[] arr) {
        boolean ok = false;
        for (int i = 0; i < arr.length; i++) {
            Log.e("lst", "-- " + i);
            GeneralResponse generalResponse = (GeneralResponse) arr[i];
            if (generalResponse.getStatus().equalsIgnoreCase("success")) {
                ok = true;
            } else {
                return false;
            }

        }
        return ok;
    }

    /**
     * Last attended question index saved for the quiz, from the last matching status, or "0" when
     * none matches. Its sibling lookup methods follow the same last-match rule with their own
     * defaults.
     */
    public String lookupLastAttendQues(String quizId) {
        String lastAttend = "0";
        for (int i = 0; i < quizStatuses.size(); i++) {
            if (quizStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                lastAttend = quizStatuses.get(i).getLastAttendQues();
            }
        }
        return lastAttend;
    }

    /**
     * Rebuilds every row from the server list with fresh defaults: stage "Attempt", zero counts
     * and a last flag of 0. It then overlays saved progress through applyQuizStatuses and hands
     * the list to the adapter. For a notification launch the adapter is also told which quiz id to
     * mark.
     */
    public void refreshQuizList() {
        quizDetails.clear();
        for (int i = 0; i < quizListDetails.size(); i++) {
            QuizDetails qd;
            qd = new QuizDetails(quizListDetails.get(i).getId(), quizListDetails.get(i).getCateName(),
                    quizListDetails.get(i).getSubCate(), quizListDetails.get(i).getQuizType(), quizListDetails.get(i).getNoOfQuestions(),
                    quizListDetails.get(i).getDurations(), quizListDetails.get(i).getCreateAt(), "", "Attempt", "0", "0", "0", "0", quizListDetails.get(i).getSubCategoryName(), 0);
            quizDetails.add(qd);
        }

        for (int i = 0; i < quizDetails.size(); i++) {
            applyQuizStatuses(quizDetails.get(i).getQuizId());

        }


        adapter.setQuizzes(quizDetails);
        if (origin.equalsIgnoreCase("notification")) {
            adapter.updateSourceAndId(origin, notifQuizId);
        }
    }

    /**
     * Fills the spinner with sub-category names in list order, so spinner position i matches
     * subCategories index i. For a notification launch it sets spinnerInitialized first, so the
     * setSelection below is handled as a real choice and loads that sub-category's quizzes.
     */
    public void populateSubCategorySpinner(ArrayList<QuizSubCatDetails> subCatDetails) {
        ArrayList<String> quizSubCatLists = new ArrayList<String>();
        for (int i = 0; i < subCatDetails.size(); i++) {
            quizSubCatLists.add(subCatDetails.get(i).getSubCate());
        }
        if (quizSubCatLists.size() > 0) {
            ArrayAdapter<String> quizSubCatAda = new ArrayAdapter<String>(QuizList.this, android.R.layout.simple_spinner_dropdown_item, quizSubCatLists);
            subCatSpinner.setAdapter(quizSubCatAda);
        } else {
            Toast.makeText(this, "No Category Added", Toast.LENGTH_SHORT).show();

        }
        if (origin.equalsIgnoreCase("notification")) {
            spinnerInitialized = true;
            // The notification carries a sub-category id. It is mapped to a name and then to a
            // position; an unknown id ends at position 0.
            String subCatName = getSubCatName(notifSubCat);
            int index = findSubCatIndex(subCatName);
            subCatSpinner.setSelection(index);
        }
    }

    /**
     * Position of the sub-category with this name, ignoring case. The last match wins, and 0 is
     * returned when nothing matches.
     */
    public int findSubCatIndex(String subCatName) {
        int index = 0;
        for (int i = 0; i < subCategories.size(); i++) {
            if (subCatName.equalsIgnoreCase(subCategories.get(i).getSubCate())) {
                index = i;
            }
        }
        return index;
    }


    /**
     * Uploads locally stored per-question progress in one request per quiz, runs them all
     * together, and sets statusUploaded only when every request succeeds. If no quiz has unsent
     * rows, the flag is set at once.
     */
    public void uploadPendingQuestions() {
        ArrayList<StoreQuizStatusAsBean> beans = new ArrayList<>();
        // The rows are read into memory and the database is closed before any request starts, so
        // the network work does not hold the database open.
        DownloadDataBase downloadDataBase = new DownloadDataBase(this);
        downloadDataBase.openDatabase();

        Cursor cursor = downloadDataBase.getQuestionStatuses();
        Log.e("totalQuesRecord", "--" + cursor.getCount());

        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String questionId = cursor.getString(1);
            String visited = cursor.getString(2);
            String reviewLater = cursor.getString(3);
            String selectedOption = cursor.getString(4);
            int attended = cursor.getInt(5);
            beans.add(new StoreQuizStatusAsBean(id, visited, questionId, reviewLater, selectedOption, attended));
        }
        cursor.close();
        downloadDataBase.close();
        ArrayList<String> uniqueQuizIds = new ArrayList<>();

        // Distinct quiz ids, kept in first-seen order, so each quiz gets exactly one request.
        for (int i = 0; i < beans.size(); i++) {
            String quizId = beans.get(i).getQuizId();
            if (!uniqueQuizIds.contains(quizId)) {
                uniqueQuizIds.add(quizId);
            }
        }
        List<Observable<GeneralResponse>> requests = new ArrayList<>();
        ApiInterfaceLocal apiInterface = RetroclientLocal.getApiInterfaceLocal();
        for (int i = 0; i < uniqueQuizIds.size(); i++) {
            String quizId = uniqueQuizIds.get(i);

            JsonArray jsonArray = buildUploadArray(beans, quizId);
            // Quizzes whose rows are all marked attended give an empty array and get no request.
            if (jsonArray.size() > 0) {
                Log.e("uploading..", "--" + jsonArray);
                Log.e("uploading..", "--" + quizId);
                Log.e("uploading..", "--" + userId);


                requests.add(apiInterface.uploadQuesStatusMultiple(new QuesStatusSaveReq(userId, quizId, jsonArray)).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()));
            }
        }
        // The number of requests is captured so onNext can check that zip delivered one response
        // per request.
        final int count = requests.size();
        if (count > 0) {
            // zip emits once, after every request has emitted, with the responses in request
            // order. If any request fails, onError runs instead and the flag stays unset.
            Observable.zip(requests, new Function<Object[], Object>() {
                @Override
                public Object apply(Object[] objects) throws Exception {
                    return objects;
                }
            }).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object objects) {
                    Log.e("size", "--" + objects.toString());
                    Object[] responses = (Object[]) objects;
                    if (responses.length == count) {
                        if (allSucceeded(responses)) {
                            statusUploaded = true;
                            proceedIfReady();
                        } else {
                            Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_SHORT).show();
                    }
                    logTimestamp();
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            statusUploaded = true;
            proceedIfReady();

        }
    }

    /**
     * Uploads each locally stored quiz status in its own request and runs them all together.
     * quizzesUploaded is set only when every response reports success; the caller passes a
     * non-empty list.
     */
    public void uploadPendingQuizzes(ArrayList<QuizDetails> quizzes) {

        ApiInterfaceLocal apiInterface = RetroclientLocal.getApiInterfaceLocal();
        List<Observable<GeneralResponse>> requests = new ArrayList<>();
        for (int i = 0; i < quizzes.size(); i++) {
            // Numeric fields are sent as text, and each request carries the user id from
            // preferences.
            requests.add(apiInterface.uploadQuizStatusMultiple(new StoreQuizStatusReq(quizzes.get(i).getQuizId(), quizzes.get(i).getQuizCat(), quizzes.get(i).getQuizSubCat(), quizzes.get(i).getQuizTitle(), quizzes.get(i).getNoOfQues(), quizzes.get(i).getMinutes(),
                    quizzes.get(i).getQuizUploadDate(), "" + quizzes.get(i).getRemainTime(), quizzes.get(i).getQuizStage(), "" + quizzes.get(i).getCorrectAnsCnt(), "" + quizzes.get(i).getWrongAnsCnt(), "" + quizzes.get(i).getTimeTaken(), "" + quizzes.get(i).getLastAttendQues(), quizzes.get(i).getQuizSubCatName(), userId)).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()));
        }

        Observable.zip(requests, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                return objects;
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object objects) {
                Log.e("size", "--" + objects.toString());
                Object[] responses = (Object[]) objects;

                if (responses.length == quizzes.size()) {
                    if (allSucceeded(responses)) {
                        quizzesUploaded = true;
                        proceedIfReady();
                    } else {
                        Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_SHORT).show();
                }
                logTimestamp();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Starts the quiz-status half of the start-up sync. With nothing stored locally, the flag is
     * set at once and proceedIfReady is called directly.
     */
    public void loadLocalQuizzes() {
        ArrayList<QuizDetails> quizes = quizManager.getStoredQuizzes(this);
        if (quizes.size() > 0) {
            uploadPendingQuizzes(quizes);
        } else {
            quizzesUploaded = true;
            proceedIfReady();
        }
    }

    /**
     * Loads the server's saved answers for the quiz being opened. Any response, including a
     * non-success status or an empty body, goes on to storeQuestionStatus with whatever list it
     * has, which also opens the quiz. A transport failure only shows a message, so the quiz is not
     * opened.
     */
    public void fetchQuestionStatus(String quizId) {
        ApiInterfaceLocal apiInterfaceLocal = RetroclientLocal.getApiInterfaceLocal();
        apiInterfaceLocal.getQuestionStatus(new GetQuesStatusReq(userId, quizId)).enqueue(new Callback<GetQuesStatusResponse>() {
            @Override
            public void onResponse(Call<GetQuesStatusResponse> call, Response<GetQuesStatusResponse> response) {
                ProgressBarMan.hideProgress();
                try {
                    ArrayList<GetQuesStatusBean> list = new ArrayList<>();
                    if (response.body() != null) {

                        String status = response.body().getStatus();
                        if (status.equals("success")) {
                            list = (ArrayList<GetQuesStatusBean>) response.body().getResults();
                        }


                    } else {

                        Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_LONG).show();
                    }

                    storeQuestionStatus(list);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<GetQuesStatusResponse> call, Throwable t) {
                Log.e("question", "no stored questions");
                ProgressBarMan.hideProgress();
                Toast.makeText(QuizList.this, "Network problem, please try again", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Writes the server answers into the local database marked attended 1, which keeps
     * buildUploadArray from sending them back later, and then opens the selected quiz. An empty
     * list just opens the quiz.
     */
    public void storeQuestionStatus(ArrayList<GetQuesStatusBean> list) {
        DownloadDataBase downloadDataBase = new DownloadDataBase(this);
        downloadDataBase.openDatabase();

        for (int i = 0; i < list.size(); i++) {
            downloadDataBase.insertOrUpdateQuestionStatus(list.get(i).getQuizId(), "" + list.get(i).getQuestionId(), list.get(i).getVisited(), list.get(i).getReviewLater(), list.get(i).getSelectedOption(), 1);
        }
        downloadDataBase.close();
        openQuiz(selectedIndex);
    }

    public String lookupCorrectCount(String quizId) {
        String correct = "0";
        for (int i = 0; i < quizStatuses.size(); i++) {
            if (quizStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                correct = quizStatuses.get(i).getCorrectCnt();
            }
        }
        return correct;
    }

    /**
     * Empties the local quiz tables. It runs only from proceedIfReady, after both uploads have
     * succeeded.
     */
    public void resetLocalDatabase() {
        DownloadDataBase downloadDataBase = new DownloadDataBase(this);
        downloadDataBase.openDatabase();
        downloadDataBase.clearQuizTables();
        downloadDataBase.close();
    }

    /**
     * Row with this quiz id, ignoring case; the last match wins and null means no match.
     */
    public QuizDetails findQuizById(String quizId) {
        QuizDetails qd = null;
        for (int i = 0; i < quizDetails.size(); i++) {
            if (quizDetails.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                qd = quizDetails.get(i);
            }
        }
        return qd;

    }

    /**
     * Downloads every image in imageDownloads at once and waits for all of them. Each one is saved
     * through saveImage, then saveQuizToDatabase is called. One failed request sends control to
     * onError, which ends the download without saving anything.
     */
    public void downloadImages() {
        ApiInterfaceLocal apiInterface = RetroclientLocal.getApiInterfaceLocal();
        List<Observable<ResponseBody>> requests = new ArrayList<Observable<ResponseBody>>();
        logTimestamp();
        for (int i = 0; i < imageDownloads.size(); i++) {
            Observable<ResponseBody> observable = apiInterface.getImageDetails(imageDownloads.get(i).getUrl()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
            requests.add(observable);
        }

        Observable.zip(requests, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                return objects;
            }
        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                Object[] arr = (Object[]) o;
                // zip keeps source order, so arr[i] is the response for imageDownloads[i]; the
                // length check makes that pairing hold.
                if (arr.length == imageDownloads.size()) {
                    for (int i = 0; i < arr.length; i++) {
                        Log.e("lst", "-- " + i);
                        ResponseBody res = (ResponseBody) arr[i];
                        String imagePath = saveImage(res, imageDownloads.get(i).getUrl());
                        // A failed save still adds a record with an empty path, so the question is
                        // stored with that path instead of stopping the download.
                        if (imagePath.equals("")) {
                            Toast.makeText(QuizList.this, " path empty", Toast.LENGTH_SHORT).show();
                        }
                        downloadedImages.add(new ImageDownloadResponse(imageDownloads.get(i).getId(), imageDownloads.get(i).getPositionIndicator(), imageDownloads.get(i).getLastPosIndicator(), imagePath));

                    }
                    logTimestamp();
                    saveQuizToDatabase();
                } else {
                    Toast.makeText(QuizList.this, "Some error occured", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable e) {
                downloading = false;
                ProgressBarMan.hideProgress();
                Toast.makeText(QuizList.this, "Some error occured", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    /**
     * Loads every quiz of the main category, keeps the complete ones and rebuilds the rows. A null
     * result returns quietly, and an empty one shows a message without clearing the current rows.
     */
    public void fetchQuizList() {

        Call<QuizListResponse> call = Retroclient.getApiInterface().getQuizMainList(new QuizMainListReq("" + mainCategory));

        call.enqueue(new Callback<QuizListResponse>() {
            @Override
            public void onFailure(Call<QuizListResponse> call, Throwable t) {
                Toast.makeText(QuizList.this, "Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<QuizListResponse> call, Response<QuizListResponse> response) {
                // Set on any response, successful or not; transport failures leave it unset.
                mainListLoaded = true;
                try {
                    if (response.body() != null) {

                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<QuizListDetails> getQuizListDetails = response.body().getReslut();
                            if (getQuizListDetails == null) {
                                return;
                            }
                            if (getQuizListDetails.size() > 0) {
                                quizListDetails = (ArrayList<QuizListDetails>) getQuizListDetails;
                                quizListDetails = filterCompleteQuizzes(quizListDetails);
                                refreshQuizList();
                            } else {
                                Toast.makeText(QuizList.this, "No Material Found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(QuizList.this, "" + message, Toast.LENGTH_LONG).show();
                        }


                    } else {

                        Toast.makeText(QuizList.this, "No Response", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
        });

    }

    /**
     * Loads the quizzes of one sub-category. An empty result clears the rows, so the quizzes of
     * the previous sub-category do not stay on screen.
     */
    public void fetchQuizListBySubCat(String subCatId) {

        Call<QuizListResponse> call = Retroclient.getApiInterface().getQuizList(new QuizListReq("" + mainCategory, subCatId));
        call.enqueue(new Callback<QuizListResponse>() {
            @Override
            public void onFailure(Call<QuizListResponse> call, Throwable t) {
                Toast.makeText(QuizList.this, "Error", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<QuizListResponse> call, Response<QuizListResponse> response) {
                try {
                    if (response.body() != null) {

                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<QuizListDetails> getQuizListDetails = response.body().getReslut();
                            if (getQuizListDetails == null) {
                                return;
                            }
                            if (getQuizListDetails.size() > 0) {
                                quizListDetails = (ArrayList<QuizListDetails>) getQuizListDetails;
                                quizListDetails = filterCompleteQuizzes(quizListDetails);
                                refreshQuizList();
                            } else {
                                quizListDetails.clear();
                                refreshQuizList();
                                Toast.makeText(QuizList.this, "No Material Found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(QuizList.this, "" + message, Toast.LENGTH_LONG).show();
                        }


                    } else {

                        Toast.makeText(QuizList.this, "No Response", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    public String lookupRemainTime(String quizId) {
        String remainTime = "0";
        for (int i = 0; i < quizStatuses.size(); i++) {
            if (quizStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                remainTime = quizStatuses.get(i).getRemainTime();
            }
        }
        return remainTime;
    }

    /**
     * Loads the user's saved quiz progress, then asks for sub-categories and the main quiz list
     * whether this succeeds or fails.
     */
    public void fetchQuizStatus() {
        ApiInterfaceLocal apiInterfaceLocal = RetroclientLocal.getApiInterfaceLocal();

        apiInterfaceLocal.getQuizStatus(new UserIdReq(userId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GetQuizStatusResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(GetQuizStatusResponse response) {
                        // The two requests are started before quizStatuses is assigned, but
                        // Retrofit delivers their callbacks to the main thread later. The statuses
                        // are therefore in place by the time refreshQuizList applies them.
                        fetchSubCategories();
                        fetchQuizList();
                        try {
                            if (response != null) {
                                String status = response.getStatus();
                                if (status.equals("success")) {
                                    quizStatuses = (ArrayList<GetQuizStatusBean>) response.getResults();
                                }


                            } else {

                                Toast.makeText(QuizList.this, "No Response", Toast.LENGTH_LONG).show();

                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fetchSubCategories();
                        fetchQuizList();
                    }
                });
    }

    public String lookupQuizStage(String quizId) {
        String quizStage = "Attempt";
        for (int i = 0; i < quizStatuses.size(); i++) {
            if (quizStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                quizStage = quizStatuses.get(i).getQuizStage();
            }
        }
        return quizStage;
    }

    /**
     * Loads the sub-categories for the spinner and shows the progress dialog until the response or
     * failure arrives. An empty or null result leaves the spinner and subCategories unchanged.
     */
    public void fetchSubCategories() {
        final Call<QuizSubCatResponse> call = Retroclient.getApiInterface().getQuizSubCat(new QuizSubCatReq(mainCategory + ""));
        ProgressBarMan.showProgress(this);
        call.enqueue(new Callback<QuizSubCatResponse>() {
            @Override
            public void onFailure(Call<QuizSubCatResponse> call, Throwable t) {
                Toast.makeText(QuizList.this, "Error", Toast.LENGTH_SHORT).show();
                ProgressBarMan.hideProgress();

            }

            @Override
            public void onResponse(Call<QuizSubCatResponse> call, Response<QuizSubCatResponse> response) {

                try {
                    if (response.body() != null) {

                        String status = response.body().getStatus();
                        String message = response.body().getMessage();
                        if (status.equals("success")) {
                            List<QuizSubCatDetails> getQuizSubCatDetails = response.body().getReslut();
                            if (getQuizSubCatDetails != null) {
                                if (getQuizSubCatDetails.size() > 0) {
                                    subCategories = (ArrayList<QuizSubCatDetails>) getQuizSubCatDetails;
                                    populateSubCategorySpinner((ArrayList<QuizSubCatDetails>) getQuizSubCatDetails);
                                } else {
                                    Toast.makeText(QuizList.this, "No Material Found", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(QuizList.this, "" + message, Toast.LENGTH_LONG).show();
                        }


                    } else {

                        Toast.makeText(QuizList.this, "No Response", Toast.LENGTH_LONG).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                ProgressBarMan.hideProgress();
            }
        });


    }

    public String lookupTimeTaken(String quizId) {
        String timeTaken = "0";
        for (int i = 0; i < quizStatuses.size(); i++) {
            if (quizStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                timeTaken = quizStatuses.get(i).getTimeTaken();
            }
        }
        return timeTaken;
    }

    /**
     * Builds the connectivity receiver and its filter; onResume registers them and onPause
     * unregisters them. It must run in onCreate, before the first onResume.
     */
    public void setupNetworkReceiver() {
        networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
    }

    /**
     * Id of the sub-category with this name, ignoring case; the last match wins and "" is returned
     * for an unknown name.
     */
    public String getSubCatId(String subCat) {
        String subCatId = "";
        for (int i = 0; i < subCategories.size(); i++) {
            if (subCat.equalsIgnoreCase(subCategories.get(i).getSubCate())) {
                subCatId = subCategories.get(i).getId();
            }
        }
        return subCatId;
    }

    /**
     * Logs the current minute and second, used to time the upload and download stages.
     */
    public void logTimestamp() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("mm:ss");
        String formattedDate = df.format(c.getTime());
        Log.e("Timing", " --   " + formattedDate);
    }
    /**
     * Name of the sub-category with this id, ignoring case; the last match wins and "" is returned
     * when the id is unknown.
     */
    public String getSubCatName(String subCatId){
        String subCatName = "";
        for(int i=0;i<subCategories.size();i++){
            if(subCatId.equalsIgnoreCase(subCategories.get(i).getId())){
                subCatName = subCategories.get(i).getSubCate();
            }
        }
        return subCatName;
    }
    /**
     * Collects up to four image requests per question. Each value that is null, empty or the text
     * "NULL" in any case is skipped, and the rest are prefixed with the server root. Each request
     * carries its question id and a type code that findImagePath later uses to find it. With no
     * images the chain goes straight to saveQuizToDatabase; otherwise the last request is flagged
     * and the images are downloaded.
     */
    public void buildImageDownloadList() {
        imageDownloads.clear();
        for (int i = 0; i < questions.size(); i++) {
            GetQuesWithFields field = questions.get(i);
            Log.e("question", " -- " + field.getQuestionImg());
            if (field.getQuestionImg() != null) {
                String qImg="" + field.getQuestionImg();
                if (!qImg.equalsIgnoreCase("NULL") && !qImg.equals("")) {
                    imageDownloads.add(new ImageDownloadModel(field.getId(), 111,Constant.serverRoot() + field.getQuestionImg(), false));
                }

            }
            if (field.getInstructionImg() != null) {
                String inst="" + field.getInstructionImg();
                Log.e("instruct", " -- " + inst);

                if (!inst.equalsIgnoreCase("NULL") && !inst.equals("")) {
                    imageDownloads.add(new ImageDownloadModel(field.getId(), 113,Constant.serverRoot() + field.getInstructionImg(), false));
                }

            }
            if (field.getPassageImg() != null) {
                String passage="" + field.getPassageImg();
                if (!passage.equalsIgnoreCase("NULL") && !passage.equals("")) {
                    imageDownloads.add(new ImageDownloadModel(field.getId(), 114,Constant.serverRoot() + field.getPassageImg(), false));
                }
                Log.e("passage", " -- " + passage);

            }
            if (field.getExplanImg() != null) {
                String explain=""+field.getExplanImg();
                if (!explain.equalsIgnoreCase("NULL") && !explain.equals("")) {
                    imageDownloads.add(new ImageDownloadModel(field.getId(), 112,Constant.serverRoot() + field.getExplanImg(), false));
                }

                Log.e("explain", " -- " + explain);

            }
        }
        // The progress dialog stays up through the image download and the database writes, until
        // the question-status request answers.
        ProgressBarMan.showProgress(QuizList.this);

        if (imageDownloads.size() == 0) {
            saveQuizToDatabase();

        } else {
            for (int i = 0; i < imageDownloads.size(); i++) {
                if (i == imageDownloads.size() - 1) {
                    imageDownloads.get(i).setLastPosIndicator(true);
                }
            }
            downloadImages();
        }

    }

    public String lookupWrongCount(String quizId) {
        String wrong = "0";
        for (int i = 0; i < quizStatuses.size(); i++) {
            if (quizStatuses.get(i).getQuizId().equalsIgnoreCase(quizId)) {
                wrong = quizStatuses.get(i).getWrongCnt();
            }
        }
        return wrong;
    }

    /**
     * Ends the download and stores the selected quiz's questions locally. Questions and the quiz
     * status row are inserted only when the database has no question status rows for this quiz
     * yet. In either case the server answers are then fetched, which leads to the quiz being
     * opened.
     */
    public void saveQuizToDatabase() {
        downloading = false;
        DownloadDataBase downloadDataBase = new DownloadDataBase(this);
        downloadDataBase.openDatabase();
        String quizId = quizDetails.get(selectedIndex).getQuizId();
        int recCount = downloadDataBase.getQuestionStatusCount(quizId);
        if (recCount <= 0) {
            recCount = questions.size();
            for (int i = 0; i < questions.size(); i++) {
                Log.e("quizcorre", "--" + questions.get(i).getCorrectAns());
                Log.e("quizId", "----" + quizDetails.get(selectedIndex).getQuizId());
                Log.e("explain", findImagePath(questions.get(i).getId(), 112) != null ? "-- not null" : "-- null");
                String qinstruction = null;
                // Instruction text takes priority and passage text is the fallback. A value that
                // is null, empty or the text "null" in any case counts as missing, so a question
                // without either is stored with null.
                if (questions.get(i).getInstructionText() != null && !questions.get(i).getInstructionText().toString().equalsIgnoreCase("null") && !questions.get(i).getInstructionText().toString().equalsIgnoreCase("")) {
                    qinstruction = "" + questions.get(i).getInstructionText();
                } else {
                    if (questions.get(i).getPassageText() != null && !questions.get(i).getPassageText().toString().equalsIgnoreCase("null") && !questions.get(i).getPassageText().toString().equalsIgnoreCase("")) {
                        qinstruction = "" + questions.get(i).getPassageText();
                    }
                }
                // The loop index i is stored as each question's position, so questions keep their
                // server order.
                downloadDataBase.insertQuestion(quizDetails.get(selectedIndex).getQuizId(), questions.get(i).getCateName(), questions.get(i).getSubCate(),
                        questions.get(i).getQuestionType(), "" + i, findImagePath(questions.get(i).getId(), 111), questions.get(i).getQuestionText(),
                        questions.get(i).getOptionA(), questions.get(i).getOptionB(), questions.get(i).getOptionC(), questions.get(i).getOptionD(),
                        questions.get(i).getCorrectAns(), findImagePath(questions.get(i).getId(), 112), questions.get(i).getExplanText(),
                        findImagePath(questions.get(i).getId(), 113), findImagePath(questions.get(i).getId(), 114), null, qinstruction);
            }

            // Progress fields come from the saved statuses, with defaults "0" and "Attempt" when
            // the quiz has none.
            downloadDataBase.insertQuizStatus(quizListDetails.get(selectedIndex).getId(), quizListDetails.get(selectedIndex).getCateName(), quizListDetails.get(selectedIndex).getSubCate(), quizListDetails.get(selectedIndex).getQuizType(),
                    quizListDetails.get(selectedIndex).getNoOfQuestions(), quizListDetails.get(selectedIndex).getDurations(), quizListDetails.get(selectedIndex).getCreateAt(), lookupRemainTime(quizId), lookupQuizStage(quizId), lookupCorrectCount(quizId), lookupWrongCount(quizId),
                    lookupTimeTaken(quizId), lookupLastAttendQues(quizId), quizListDetails.get(selectedIndex).getSubCategoryName(), 0);
            Log.e("quizIdres", "--" + quizListDetails.get(selectedIndex).getId());

        }
        downloadDataBase.close();
        fetchQuestionStatus(quizId);
    }

    /**
     * Returning from a quiz relaunches this activity with its original intent and finishes the
     * current one. The new instance runs the full start-up sync again, so progress made in the
     * quiz is uploaded and the list reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == quizRequestCode) {
            Intent intent = getIntent();
            startActivity(intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);
        quizDetails = new ArrayList<>();
        quizListDetails = new ArrayList<>();
        imageDownloads = new ArrayList<>();
        downloadedImages = new ArrayList<>();
        questions = new ArrayList<>();
        subCatResponses = new ArrayList<>();
        subCategories = new ArrayList<>();
        recyclerView = findViewById(R.id.quiz_list_rv);

        toolbar = findViewById(R.id.quiz_list_toolbar);
        subCatSpinner = findViewById(R.id.sub_cat_quiz_spin);
        quizStatuses = new ArrayList<>();
        quizManager = new QuizManager();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.quiz));
        }
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Main category and user id are read before any request, because every upload and status
        // call sends them.
        prefs = getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        mainCategory = prefs.getInt("SelMainCat", 1);
        userId = prefs.getString("id", "");



        // Asks up front for external storage access; the result is not checked here, and a
        // rationale request only shows a message.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        Toast.makeText(QuizList.this, "can't able to feed details", Toast.LENGTH_SHORT).show();
                    }
                })
                .check();

        subCatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerInitialized) {
                    String quizSubCat = subCatSpinner.getSelectedItem().toString();
                    String subcatId = getSubCatId(quizSubCat);
                    fetchQuizListBySubCat(subcatId);
                } else {
                    spinnerInitialized = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        adapter = new QuizListAda(this, quizDetails,origin,notifQuizId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // A tap checks the storage permissions again and then starts the download. The report is
        // not inspected, so the download starts once the check completes, unless another download
        // is still running.
        adapter.setRowClickListener(new QuizListAda.OnRowItemClicked() {
            @Override
            public void onRowClick(final int position) {
                Dexter.withContext(QuizList.this)
                        .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                if (downloading) {
                                    Toast.makeText(QuizList.this, "Please wait previous quiz to download", Toast.LENGTH_SHORT).show();
                                } else {
                                    selectedIndex = position;
                                    quizDetails.get(position).getQuizStage().equals("Attempt");
                                    fetchQuestions(quizDetails.get(position).getQuizSubCat(), quizDetails.get(position).getQuizId());
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            }
                        }).check();


            }
        });

        // Both uploads are started here. Their results arrive through later main-thread callbacks,
        // so the notification fields set below are in place before the list and spinner use them.
        loadLocalQuizzes();
        uploadPendingQuestions();
        setupNetworkReceiver();
        Log.e("data","- list --"+ getIntent().getStringExtra("quiz_id"));
        Log.e("data","- list --"+ getIntent().getStringExtra("quiz_title"));
        Log.e("data","- list --"+ getIntent().getStringExtra("sub_cat"));
        // A launch from a notification carries the quiz, title and category ids that the list and
        // spinner should focus on.
        String from = getIntent().getStringExtra("from");
        if (from!=null && from.equalsIgnoreCase("notification")) {
            origin="notification";
            notifQuizId = getIntent().getStringExtra("quiz_id");
            notifQuizTitle = getIntent().getStringExtra("quiz_title");
            notifMainCat = getIntent().getStringExtra("main_cat");
            notifSubCat = getIntent().getStringExtra("sub_cat");

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, so connectivity changes are reported to the
        // activity currently in front.
        NetworkChangeReceiver.setConnectivityListener(this);
        registerReceiver(networkReceiver, networkFilter);
    }


}
