/*
 * Shows a feed screen with three horizontal carousels: current-affairs material, job/exam notices
 * and quizzes, each loaded by its own Retrofit request keyed by the main category id stored in
 * shared preferences. onCreateView wires the views and starts the three requests, and each
 * callback fills its adapter, reveals its card and starts a Handler-driven auto-scroll loop for
 * that carousel. onPause cancels the loops and clears their handlers; onResume restarts whichever
 * carousels have loaded and re-registers with the host MainPage. MainPage pushes unread counts
 * back through the two listener interfaces, and the matching badge views show or hide from them.
 */
package com.edu.magmemsb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.edu.magmemsb.Constant;
import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.CurrentAffair;
import com.edu.magmemsb.activity.JobExamNotification;
import com.edu.magmemsb.activity.MainPage;
import com.edu.magmemsb.activity.QuizList;
import com.edu.magmemsb.activity.SearchOption;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.FeedMatReq;
import com.edu.magmemsb.model.FeedMatResponse;
import com.edu.magmemsb.model.FeedMaterialDetails;
import com.edu.magmemsb.model.QuizFeedMatDetails;
import com.edu.magmemsb.model.QuizFeedMatReq;
import com.edu.magmemsb.model.QuizFeedMatResponse;
import com.edu.magmemsb.model.SubCatCountResultItem;
import com.edu.magmemsb.retofitpack.Retroclient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted in MainPage: onResume and onPause cast the activity to MainPage to register
 * listeners and set its feed flag, and MainPage calls setSubCatCounts and setQuizCount with unread
 * badge numbers.
 */
public class FeedFrag extends Fragment implements MainPage.BindSubCatCountForFeedPage, MainPage.QuizCountListener {

    RecyclerView currentAffairRv, jobExamRv,quizFeedRv;
    /**
     * Backing lists for the carousels; onCreateView starts them empty so each adapter has a
     * non-null list before any response arrives, and the load callbacks later replace them with
     * the server lists.
     */
    ArrayList<FeedMaterialDetails> currentAffairList,jobExamList;
    ArrayList<QuizFeedMatDetails> quizFeedList;
    CurrentAffairAda currentAffairAdapter;
    ExamJobAda jobExamAdapter;
    /**
     * The job/exam and quiz managers are rebuilt by setupJobExamFeed and showQuizFeed as anonymous
     * subclasses whose smooth scroll speed depends on the auto-scroll flags; the current-affairs
     * one is a plain horizontal manager.
     */
    LinearLayoutManager currentAffairLayoutManager;
    LinearLayoutManager jobExamLayoutManager;
    LinearLayoutManager quizLayoutManager;
    QuizFeedAda quizFeedAdapter;
    /**
     * mainCatId starts at 1 but onCreateView overwrites it from shared preferences.
     * currentAffairPosition is the index moved by the arrow buttons, while affairScrollPos,
     * jobExamScrollPos and quizScrollPos are the separate cursors of the three auto-scroll loops,
     * so arrow taps and auto-scroll do not update each other.
     */
    int mainCatId = 1,currentAffairPosition =0,currentAffairItemWidth=0
            ,jobExamScrollPos =0,affairScrollPos=0,quizScrollPos=0;
    /**
     * jobExamAutoScroll and quizAutoScroll mark that the next scroll is the opening jump of a
     * pass, done at normal speed; once it is made they turn false and later steps use the slow
     * scroller. navigating and quizOpening block repeated taps from starting a second activity
     * until onResume clears them.
     */
    boolean scrollEnabled = false,jobExamAutoScroll = true,quizAutoScroll = true,navigating=false,quizOpening=false;
    TextView affairViewAllTv,examViewAllTv,quizViewAllTv,affairErrorTv,jobExamErrorTv,quizErrorTv,
            currentAffairCountTv,jobExamCountTv,quizCountTv;
    CardView currentAffairCard,examNotificationCard,quizCard;
    ImageView nextButton,prevButton;
    /**
     * A non-null handler means that carousel's scroll loop is running; each start method creates a
     * handler only when the field is null, so one chain runs at a time, and onPause nulls all
     * three so the next start can create fresh ones.
     */
    Runnable affairScrollTask,jobExamScrollTask,quizScrollTask;
    Handler affairHandler,jobExamHandler,quizHandler;

    /**
     * Set once a request for that section succeeds, so onResume knows which scroll loops to
     * restart after onPause stopped them.
     */
    private boolean affairLoaded =false, jobExamLoaded =false, quizLoaded =false;
    /**
     * Shows the unread quiz count on the quiz badge when it is above zero; zero or a negative
     * count hides the badge and clears its text, so an old number never stays under a hidden
     * badge.
     */
    @Override
    public void setQuizCount(int unreadCount) {
        if(unreadCount>0){
            quizCountTv.setVisibility(View.VISIBLE);
            quizCountTv.setText(""+unreadCount);
        }else{
            quizCountTv.setVisibility(View.GONE);
            quizCountTv.setText("");
        }

    }

    /**
     * Binds current-affairs items to feed_current_affair rows; tapping a row opens CurrentAffair
     * for that single material, passing its three sub-category values, id and name with Operation
     * "particular" and from "feed".
     */
    public class CurrentAffairAda extends RecyclerView.Adapter<CurrentAffairAda.MaterialViewholder>{
        Context context;
        ArrayList<FeedMaterialDetails> items;
        public final String downloadType="download";
        public CurrentAffairAda(Context context, ArrayList<FeedMaterialDetails> items) {
            this.context = context;
            this.items = items;
        }
        @Override
        public void onBindViewHolder(@NonNull final MaterialViewholder viewholder, final int pos) {
            // Records the bound row width in a field that is shared by every bind.
            currentAffairItemWidth = viewholder.itemView.getWidth();

            if(items.size()>0){

                // The image URL is the server root followed by the item's relative image path; it
                // is only used when the path passes the checks below.
                String matUrlPath = Constant.serverRoot() + items.get(pos).getImage();
                if(getActivity()!=null){
                    // A missing image, the literal text "null" or an empty path all fall back to
                    // the bundled placeholder drawable with no network request.
                    if(items.get(pos).getImage()==null
                            ||items.get(pos).getImage().equalsIgnoreCase("null")
                            ||items.get(pos).getImage().equalsIgnoreCase("")){
                        viewholder.affairImageIv.setImageResource(R.drawable.magme_guru_trans_150);
                    }else{
                        // Requests are tied to the activity through Glide.with, centre-cropped,
                        // and cached on disk in every form, so scrolling back to a row can reuse
                        // the stored image.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.magme_guru_trans_150)
                                .error(R.drawable.magme_guru_trans_150)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH);
                        // Spaces in the path are encoded as %20 before loading; for example
                        // "img/current 01.jpg" becomes "img/current%2001.jpg".
                        String newPath = matUrlPath.replace(" ","%20");
                        Glide.with(getActivity())
                                .load(newPath)
                                .apply(options)
                                .into(viewholder.affairImageIv);
                    }
                }

                viewholder.affairNameTv.setText(items.get(pos).getMaterialName());
                viewholder.affairDateTv.setText(items.get(pos).getDate());
                viewholder.affairDescTv.setText(items.get(pos).getDesccription());
                // The adapter position is stored on the row as a string tag and read back in the
                // click listener; it is rewritten on each bind, so a recycled row reports the item
                // it shows now rather than the one it was created for.
                viewholder.itemView.setTag(""+pos);

                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This local pos hides the bound parameter on purpose: it is parsed from
                        // the tag, which holds the row's current position.
                        int pos = Integer.parseInt(view.getTag().toString());
                        String selectedSubCat =  items.get(pos).getSubCat();
                        String selectedSubCatTwo =  items.get(pos).getSubCatTwo();
                        String selectedSubCatThree =  items.get(pos).getSubCatThree();
                        String selectedMatId =  items.get(pos).getId();
                        String selectedMatName =  items.get(pos).getMaterialName();
                        Log.e("id","- sel -"+selectedMatId);
                        if (getActivity() != null) {
                            Intent next = new Intent(getActivity(), CurrentAffair.class);
                            next.putExtra("subcat",selectedSubCat);
                            next.putExtra("subCatTwo",selectedSubCatTwo);
                            next.putExtra("subCatThree",selectedSubCatThree );
                            next.putExtra("Operation","particular");
                            next.putExtra("matName",selectedMatName);
                            next.putExtra("matId",selectedMatId);
                            next.putExtra("from","feed");
                            // Only the CurrentAffair list branch opens here; there is no tap guard
                            // in this adapter, unlike the job/exam and quiz adapters.
                            startActivity(next);
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the list reference and redraws every row through notifyDataSetChanged; the
         * caller's list becomes the adapter's list, so later changes to it show on the next bind.
         */
        public void setItems(ArrayList<FeedMaterialDetails> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.feed_current_affair,container,false);
            return new MaterialViewholder(view);
        }

        public class MaterialViewholder extends RecyclerView.ViewHolder {
            ImageView affairImageIv;
            TextView affairNameTv,affairDateTv,affairDescTv;
            public MaterialViewholder(@NonNull View itemView) {
                super(itemView);
                affairImageIv = itemView.findViewById(R.id.feed_mat_iv);
                affairNameTv = itemView.findViewById(R.id.feed_mat_name_tv);
                affairDateTv = itemView.findViewById(R.id.feed_mat_date_tv);
                affairDescTv = itemView.findViewById(R.id.feed_mat_desc_tv);
            }
        }
    }

    /**
     * Binds job/exam notices to feed_exam rows; a tap opens JobExamNotification for that single
     * item with the same extras the current-affairs rows pass. Unlike the other adapters it has no
     * setItems, and setupJobExamFeed creates a new instance each time it runs.
     */
    public class ExamJobAda extends RecyclerView.Adapter<ExamJobAda.MaterialViewholder>{
        Context context;
        ArrayList<FeedMaterialDetails> items;
        public final String downloadType="download";
        public ExamJobAda(Context context, ArrayList<FeedMaterialDetails> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull final MaterialViewholder viewholder, int pos) {
            if(items.size()>0){

                String matUrlPath = Constant.serverRoot() + items.get(pos).getImage();
                if(getActivity()!=null){

                    // Same fallback rule as the current-affairs rows: null, "null" or empty image
                    // paths show the placeholder drawable.
                    if(items.get(pos).getImage()==null
                            ||items.get(pos).getImage().equalsIgnoreCase("null")
                            ||items.get(pos).getImage().equalsIgnoreCase("")){
                        viewholder.examImageIv.setImageResource(R.drawable.magme_guru_trans_150);
                    }else{
                        // Both the disk and the memory cache are turned off here, so each bind of
                        // a row fetches its image from the server again, and the path is loaded
                        // without the space encoding used for current affairs.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.magme_guru_trans_150)
                                .error(R.drawable.magme_guru_trans_150)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .priority(Priority.HIGH);
                        Glide.with(getActivity())
                                .load(matUrlPath)
                                .apply(options)
                                .into(viewholder.examImageIv);
                    }
                }

                viewholder.examNameTv.setText(items.get(pos).getMaterialName());
                viewholder.examDateTv.setText(items.get(pos).getDate());
                viewholder.examDescTv.setText(items.get(pos).getDesccription());

                // Position tag as in CurrentAffairAda: rewritten on each bind and parsed back on
                // click to pick the tapped item.
                viewholder.itemView.setTag(""+pos);

                viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = Integer.parseInt(view.getTag().toString());
                        String selectedSubCat =  items.get(pos).getSubCat();
                        String selectedSubCatTwo =  items.get(pos).getSubCatTwo();
                        String selectedSubCatThree =  items.get(pos).getSubCatThree();
                        String selectedMatId =  items.get(pos).getId();
                        String selectedMatName =  items.get(pos).getMaterialName();
                        Log.e("id","- sel -"+selectedMatId);
                        Intent next = new Intent(getActivity(), JobExamNotification.class);
                        next.putExtra("subcat",selectedSubCat);
                        next.putExtra("subCatTwo",selectedSubCatTwo);
                        next.putExtra("subCatThree",selectedSubCatThree );
                        next.putExtra("Operation","particular");
                        next.putExtra("matId",selectedMatId);
                        next.putExtra("matName",selectedMatName);
                        next.putExtra("from","feed");
                        // navigating lets only the first tap start the activity; it stays true
                        // until onResume resets it, so a quick double tap opens one screen, not
                        // two.
                        if(!navigating){
                            navigating=true;
                            startActivity(next);
                        }

                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        @NonNull
        public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.feed_exam,container,false);
            return new MaterialViewholder(view);
        }

        public class MaterialViewholder extends RecyclerView.ViewHolder {
            ImageView examImageIv;
            TextView examNameTv,examDateTv,examDescTv;
            public MaterialViewholder(@NonNull View itemView) {
                super(itemView);
                examImageIv = itemView.findViewById(R.id.feed_mat_iv);
                examNameTv = itemView.findViewById(R.id.feed_mat_name_tv);
                examDateTv = itemView.findViewById(R.id.feed_mat_date_tv);
                examDescTv = itemView.findViewById(R.id.feed_mat_desc_tv);
            }
        }
    }

    /**
     * Shows quizzes as quiz_feed_row cards with the quiz type, question count with the suffix "
     * Ques" and duration with " Min"; for example 20 questions and 15 minutes read "20 Ques" and
     * "15 Min".
     */
    public class QuizFeedAda extends RecyclerView.Adapter<QuizFeedAda.MaterialViewholder>{
        Context context;
        ArrayList<QuizFeedMatDetails> items;
        public final String downloadType="download";
        public QuizFeedAda(Context context, ArrayList<QuizFeedMatDetails> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull final MaterialViewholder viewholder, int pos) {
            String quizTitle = items.get(pos).getQuizType();
            viewholder.quizTitleTv.setText(quizTitle);
            viewholder.noOfQuesTv.setText(items.get(pos).getNoOfQuestions()+" Ques");
            viewholder.durationTv.setText(items.get(pos).getDuration()+" Min");
            // Every card opens the general QuizList screen with no extras, whichever quiz was
            // tapped; quizOpening blocks repeat taps until onResume clears it.
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!quizOpening){
                        quizOpening=true;
                        Intent next = new Intent(getActivity(), QuizList.class);
                        startActivity(next);
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Swaps in a new list and redraws all rows; showQuizFeed relies on this to put the
         * filtered list in place after the adapter was created.
         */
        public void setItems(ArrayList<QuizFeedMatDetails> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        @NonNull
        public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.quiz_feed_row,container,false);
            return new MaterialViewholder(view);
        }

        public class MaterialViewholder extends RecyclerView.ViewHolder {
            TextView quizTitleTv,noOfQuesTv,durationTv;
            public MaterialViewholder(@NonNull View itemView) {
                super(itemView);
                quizTitleTv = itemView.findViewById(R.id.quiz_title_tv);
                noOfQuesTv = itemView.findViewById(R.id. no_of_ques_tv);
                durationTv = itemView.findViewById(R.id.duration_tv);
            }
        }
    }
    /**
     * Requests the quiz feed for a main category behind a non-cancelable progress dialog. A
     * "success" status marks the quiz section loaded and passes a non-empty list to showQuizFeed;
     * an empty list hides the quiz card, and a non-success status, a null body or any exception
     * thrown while reading the response leave the card as it is and set the error text to the
     * material_loading string.
     */
    public void loadQuizFeed(String mainCatId){
        ProgressBarMan.showProgress(getActivity());
        ProgressBarMan.setCancelable(false);
        QuizFeedMatReq quizFeedReq = new QuizFeedMatReq(mainCatId);
        Retroclient.getApiInterface().getQuizFeedMaterial(quizFeedReq).enqueue(new Callback<QuizFeedMatResponse>() {
            @Override
            public void onFailure(Call<QuizFeedMatResponse> call, Throwable t) {
                // On a network failure the dialog is closed first, and the toast shows only while
                // the fragment is still attached.
                ProgressBarMan.dismissProgress();
                if(getActivity()!=null){
                    Toast.makeText(getActivity(), "Failed while loading", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<QuizFeedMatResponse> call, Response<QuizFeedMatResponse> response) {

                    try{
                        if(response.body()!=null){
                            String stats= response.body().getStatus();
                            if(stats.equals("success")){
                                // Set on a success status even when the list turns out empty;
                                // onResume then calls startQuizAutoScroll, which does nothing
                                // unless showQuizFeed has created an adapter.
                                quizLoaded = true;
                                ArrayList<QuizFeedMatDetails> responseList = (ArrayList<QuizFeedMatDetails>) response.body().getResult();
                                if(responseList!=null){
                                    if(responseList.size()>0){
                                        showQuizFeed(responseList);
                                    }else{
                                        quizCard.setVisibility(View.GONE);
                                        if(getActivity()!=null){
                                            quizErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                        }
                                    }
                                }
                            }else{
                                if(getActivity()!=null){
                                    quizErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                }
                            }
                        }else{
                            if(getActivity()!=null){
                                Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                                quizErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        if(getActivity()!=null){
                            quizErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                        }
                    }

                // Placed after the try/catch so the dialog closes on every response path,
                // including the ones that threw.
                ProgressBarMan.dismissProgress();
            }
        });
    }
    /**
     * Keeps only quizzes whose added-question value equals their declared question count and whose
     * feed flag reads "true" in any case; for example a quiz with 10 of 10 questions and feed
     * "TRUE" stays, while 8 of 10 or feed "false" is dropped. If nothing passes, the card, the
     * error text and the adapter are left as they were.
     */
    public void showQuizFeed(ArrayList<QuizFeedMatDetails> qList){
        ArrayList<QuizFeedMatDetails> finalList = new ArrayList<>();
        for(int p=0; p<qList.size(); p++){
            if(qList.get(p).getAddedQuestions().equals(qList.get(p).getNoOfQuestions())){
                if(qList.get(p).getFeed().equalsIgnoreCase("true")){
                    finalList.add(qList.get(p));
                }
            }

        }
        if (finalList.size() > 0) {
            // The smooth scroll speed depends on quizAutoScroll at the moment of the call: while
            // it is true, the opening jump of a pass uses the default scroller; after it is false,
            // each step uses the slower custom scroller below.
            quizLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                    if(!quizAutoScroll){
                        if(getActivity()!=null){
                            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getActivity()) {
                                @Override
                                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                    // Returns milliseconds per pixel, so a larger value means a
                                    // slower scroll; at 440 dpi this gives about 6.6 ms per pixel,
                                    // about 660 ms to move 100 pixels.
                                    return 2900f/displayMetrics.densityDpi;
                                }
                            };
                            linearSmoothScroller.setTargetPosition(position);
                            startSmoothScroll(linearSmoothScroller);
                        }
                    }else{
                        super.smoothScrollToPosition(recyclerView, state, position);
                    }



                }

                // Only passes through to the default scrollToPosition; instant jumps are not
                // slowed.
                @Override
                public void scrollToPosition(int position) {
                    super.scrollToPosition(position);
                }
            };
            quizLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // The adapter starts on the old list and is switched to finalList a few lines below
            // through setItems, which also refreshes the rows.
            quizFeedAdapter = new QuizFeedAda(getActivity(), quizFeedList);
            quizFeedRv.setLayoutManager(quizLayoutManager);
            quizFeedRv.setAdapter(quizFeedAdapter);

            quizCard.setVisibility(View.VISIBLE);
            quizErrorTv.setVisibility(View.GONE);
            quizFeedList = finalList;
            quizFeedAdapter.setItems(quizFeedList);
            // Must run after setItems, because the scroll loop reads its starting position from
            // the adapter's item count.
            startQuizAutoScroll();

        }

    }
    /**
     * Requests feed material for one main category and one category label and routes the result by
     * that label: "Current-Affairs" fills the existing current-affairs adapter, and "Job Exam
     * Notification" stores the list and builds the job/exam carousel. The same method serves both
     * sections, so every error branch also checks the label to pick which error text to set.
     */
    public void loadFeedMaterial(String mainCatId, final String category){
        ProgressBarMan.showProgress(getActivity());
        ProgressBarMan.setCancelable(false);
        FeedMatReq feedMatReq = new FeedMatReq(mainCatId,category);
        Retroclient.getApiInterface().getFeedMaterial(feedMatReq).enqueue(new Callback<FeedMatResponse>() {
            @Override
            public void onFailure(Call<FeedMatResponse> call, Throwable t) {
                ProgressBarMan.dismissProgress();
                if(getActivity()!=null){
                    Toast.makeText(getActivity(), "Failed while loading", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(Call<FeedMatResponse> call, Response<FeedMatResponse> response) {
                // Closed at the top of onResponse, so the dialog is gone whatever the body holds;
                // the catch block closes it again.
                ProgressBarMan.dismissProgress();
                try{
                    if(response.body()!=null){
                        String stats= response.body().getStatus();
                        if(stats.equals("success")){
                            ArrayList<FeedMaterialDetails> responseList = (ArrayList<FeedMaterialDetails>) response.body().getFeedMaterialDetails();
                            if(responseList!=null){
                                if(responseList.size()>0){

                                    if(category.equals("Current-Affairs")){
                                        affairLoaded = true;
                                        // The same list object goes to the field and the adapter,
                                        // so the arrow buttons, which bound themselves by
                                        // currentAffairList.size(), see the adapter's count.
                                        currentAffairList = responseList;
                                        currentAffairAdapter.setItems(responseList);
                                        currentAffairCard.setVisibility(View.VISIBLE);
                                        // A new list starts at the first item, so there is nothing
                                        // to go back to; with fewer than two items there is
                                        // nothing to go forward to either, so the next arrow is
                                        // hidden too.
                                        prevButton.setVisibility(View.GONE);
                                        if(currentAffairList.size()<2){
                                            nextButton.setVisibility(View.GONE);
                                        }
                                        affairErrorTv.setVisibility(View.GONE);
                                        startAffairAutoScroll();
                                    }
                                    if(category.equals("Job Exam Notification")){
                                        jobExamLoaded = true;
                                        // The list is kept in the field before setupJobExamFeed
                                        // runs, because that method builds the adapter from
                                        // jobExamList.
                                        jobExamList = responseList;
                                        examNotificationCard.setVisibility(View.VISIBLE);
                                        jobExamErrorTv.setVisibility(View.GONE);
                                        setupJobExamFeed();
                                    }


                                }
                                else {
                                    // A success with an empty list hides the section's card and
                                    // sets its error text; only the two known labels are handled
                                    // here.
                                    if(category.equals("Current-Affairs")){
                                        currentAffairCard.setVisibility(View.GONE);
                                        if(getActivity()!=null){
                                            affairErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                        }
                                    }
                                    if(category.equals("Job Exam Notification")){
                                        examNotificationCard.setVisibility(View.GONE);
                                        if(getActivity()!=null){
                                            jobExamErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                        }
                                    }

                                }
                            } else {
                                // A null list leaves the cards unchanged; any label other than
                                // "Current-Affairs" sets the job/exam error text in this branch
                                // and the ones below.
                                if(category.equals("Current-Affairs")){
                                    if(getActivity()!=null){
                                        affairErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                    }
                                } else {
                                    if(getActivity()!=null){
                                        jobExamErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                    }
                                }
                            }
                        } else {
                            if(category.equals("Current-Affairs")){
                                if(getActivity()!=null){
                                    affairErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                }
                            } else {
                                if(getActivity()!=null){
                                    jobExamErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                                }
                            }
                        }
                    }else{
                        // The toast is built before the attached check below, so it runs with
                        // whatever getActivity returns at this point.
                        Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                        if(category.equals("Current-Affairs")){
                            if(getActivity()!=null){
                                affairErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                            }
                        } else {
                            if(getActivity()!=null){
                                jobExamErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    ProgressBarMan.dismissProgress();
                    if(category.equals("Current-Affairs")){
                        if(getActivity()!=null){
                            affairErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                        }
                    } else {
                        if(getActivity()!=null){
                            jobExamErrorTv.setText(getActivity().getResources().getString(R.string.material_loading));
                        }
                    }
                }
            }
        });
    }
    /**
     * Updates the two material badges from MainPage's unread counts by exact sub-category name:
     * "Current-Affairs" and "Job-Exam-Notification" (hyphenated, unlike the label used by
     * loadFeedMaterial). A count above zero shows that number, zero or below hides the badge, and
     * other names are ignored. A null or empty list leaves both badges as they were.
     */
    @Override
    public void setSubCatCounts(List<SubCatCountResultItem> subCatCountResult) {
        if(subCatCountResult!=null){
            if(subCatCountResult.size()>0){

                for(int i=0; i<subCatCountResult.size(); i++){
                    String subCat = subCatCountResult.get(i).getSubCategoryName();
                    if(subCat.equals("Current-Affairs")){
                        int unreadcount = subCatCountResult.get(i).getUnreadMaterials();
                        if(unreadcount>0){
                            currentAffairCountTv.setVisibility(View.VISIBLE);
                            currentAffairCountTv.setText(""+unreadcount);
                        }else{
                            currentAffairCountTv.setVisibility(View.GONE);

                        }


                    }
                    if(subCat.equals("Job-Exam-Notification")){
                        int unreadcount = subCatCountResult.get(i).getUnreadMaterials();
                        if(unreadcount>0){
                            jobExamCountTv.setVisibility(View.VISIBLE);
                            jobExamCountTv.setText(""+unreadcount);
                        }else{
                            jobExamCountTv.setVisibility(View.GONE);

                        }

                    }

                }
            }
        }
    }

    /**
     * Adds the search menu; it takes effect because onCreateView calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Inflates fragment_feed, binds every view the callbacks use, shows all three error texts
     * until data arrives, reads the main category id from shared preferences and attaches the
     * current-affairs adapter with an empty list before the requests start. The three requests
     * then run at once, each on its own callback, so the sections can fill in any order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        currentAffairRv = view.findViewById(R.id.current_affair_rv);
        jobExamRv = view.findViewById(R.id.job_exam_rv);
        quizFeedRv = view.findViewById(R.id.quiz_feed_rv);
        affairViewAllTv = view.findViewById(R.id.affair_viewall);
        examViewAllTv = view.findViewById(R.id.exam_view_all);
        quizViewAllTv = view.findViewById(R.id.quiz_view_all);
        currentAffairCard = view.findViewById(R.id.current_affair_cv);
        examNotificationCard = view.findViewById(R.id.exam_notification_cv);
        quizCard = view.findViewById(R.id.quiz_cv);
        nextButton = view.findViewById(R.id.next_iv);
        prevButton = view.findViewById(R.id.prev_iv);
        affairErrorTv = view.findViewById(R.id.load_error_affair_tv);
        jobExamErrorTv = view.findViewById(R.id.load_error_job_exam_tv);
        quizErrorTv = view.findViewById(R.id.load_error_quiz_tv);
        currentAffairCountTv = view.findViewById(R.id.current_affair_count_tv);
        jobExamCountTv = view.findViewById(R.id.job_exam_count_tv);
        quizCountTv = view.findViewById(R.id.quiz_count_tv);
        setHasOptionsMenu(true);

        // Error texts start visible and are hidden one section at a time as each load succeeds, so
        // a section whose request fails keeps showing its text.
        affairErrorTv.setVisibility(View.VISIBLE);
        jobExamErrorTv.setVisibility(View.VISIBLE);
        quizErrorTv.setVisibility(View.VISIBLE);

        currentAffairList = new ArrayList<>();
        jobExamList = new ArrayList<>();
        quizFeedList = new ArrayList<>();
        GlobalSharedPrefManager globalSharedPrefManager = GlobalSharedPrefManager.getInstance(getActivity());
        mainCatId = globalSharedPrefManager.getSelMainCat();

        currentAffairAdapter = new CurrentAffairAda(getActivity(), currentAffairList);
        currentAffairLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        currentAffairRv.setLayoutManager(currentAffairLayoutManager);
        currentAffairRv.setAdapter(currentAffairAdapter);

        // The category labels here must match the strings that onResponse compares against, or the
        // result would update neither section.
        loadFeedMaterial(""+mainCatId,"Current-Affairs");
        loadFeedMaterial(""+mainCatId,"Job Exam Notification");
        loadQuizFeed(""+mainCatId);

        // The next arrow moves one item and jumps there; for example with 3 items a tap from 0
        // goes to 1 and shows the back arrow, and a tap from 1 goes to 2, the last index, and
        // hides the next arrow.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentAffairPosition < currentAffairList.size()-1){
                    currentAffairPosition++;
                    currentAffairRv.scrollToPosition(currentAffairPosition);
                }
                if(currentAffairPosition == currentAffairList.size()-1){
                    nextButton.setVisibility(View.GONE);
                }
                if(currentAffairPosition > 0){
                    prevButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirror of the next arrow: from index 2 of 3 a tap goes to 1 and shows the next arrow
        // again, and a tap from 1 goes to 0 and hides the back arrow.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentAffairPosition > 0){
                    currentAffairPosition--;
                    currentAffairRv.scrollToPosition(currentAffairPosition);
                }
                if(currentAffairPosition == 0){
                    prevButton.setVisibility(View.GONE);
                }
                if(currentAffairPosition < currentAffairList.size()-1){
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The view-all links open the full list screens; the two material screens get from
        // "normal" instead of "feed" and no single-item extras.
        affairViewAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent(getActivity(), CurrentAffair.class);
                next.putExtra("from","normal");
                startActivity(next);
            }
        });
        examViewAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent(getActivity(), JobExamNotification.class);
                next.putExtra("from","normal");
                startActivity(next);
            }
        });
        quizViewAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent next = new Intent(getActivity(), QuizList.class);
                startActivity(next);
            }
        });
        return view;
    }
    /**
     * Runs the job/exam carousel forward in passes. Each pass opens with a normal-speed jump to
     * item 0 and an 800 ms pause, then every 1600 ms a slow smooth scroll to the next target, and
     * once the last item is fully visible the list snaps back to 0 and a new pass begins. Nothing
     * happens until the adapter, RecyclerView and layout manager all exist, and only one chain is
     * started while jobExamHandler is set.
     */
    public void startJobExamAutoScroll(){
        if(jobExamAdapter!=null){
            if(jobExamRv!=null){
                if(jobExamLayoutManager!=null){
                    jobExamScrollPos = 0;
                    if(jobExamHandler ==null){
                        jobExamHandler = new Handler();
                        jobExamScrollTask = new Runnable() {
                            @Override
                            public void run() {
                                // if scroll for the data is done goto 0th pos and do the scroll again..
                                int totalSize = jobExamAdapter.getItemCount();
                                // End of a pass: the last item is fully on screen, so the cursor
                                // returns to 0, the opening-jump flag is set again and the list
                                // jumps back to the start at once.
                                if(jobExamLayoutManager.findLastCompletelyVisibleItemPosition() == totalSize-1){
                                    Log.e("JOB_EXAM", "---reached to data size: ");
                                    jobExamScrollPos = 0;
                                    jobExamAutoScroll = true;
                                    jobExamRv.scrollToPosition(jobExamScrollPos);
                                }

                                if(jobExamAutoScroll){

                                    // Runs at default speed because jobExamAutoScroll is still
                                    // true when the layout manager reads it; the flag turns false
                                    // only after this call, so every later step in the pass uses
                                    // the slow scroller.
                                    jobExamRv.smoothScrollToPosition(0);
                                    jobExamAutoScroll = false;
                                    // onPause nulls the handler; this check stops the chain from
                                    // posting itself again once that has happened.
                                    if(jobExamHandler ==null) return;
                                    jobExamHandler.postDelayed(this, 800);
                                }
                                else{
                                    int lastVisibleItemPos = jobExamLayoutManager.findLastVisibleItemPosition();

                                    // Compares the old cursor before increasing it. If the cursor
                                    // is behind the last visible item, it jumps to that item; for
                                    // example cursor 0 with last visible 2 scrolls to 2. Otherwise
                                    // the increased cursor is the target, so cursor 2 with last
                                    // visible 2 becomes 3 and scrolls to 3.
                                    if(jobExamScrollPos++ < lastVisibleItemPos){

                                        jobExamScrollPos = lastVisibleItemPos;

                                        jobExamRv.smoothScrollToPosition(jobExamScrollPos);
                                    }else{
                                        if(jobExamScrollPos<0){
                                            jobExamRv.smoothScrollToPosition(0);
                                        }else{
                                            jobExamRv.smoothScrollToPosition(jobExamScrollPos);
                                        }

                                    }



                                    if(jobExamHandler ==null) return;
                                    jobExamHandler.postDelayed(this, 1600);
                                }


                            }
                        };
                        // The first step runs 500 ms after start, giving the new layout time to
                        // lay out its rows.
                        jobExamHandler.postDelayed(jobExamScrollTask, 500);
                    }

                }
            }
        }
    }
    /**
     * Runs the quiz carousel backwards: the cursor starts at the item count, each pass opens with
     * a normal-speed scroll toward the end and an 800 ms pause, then every 1600 ms a slow step
     * moves toward item 0. When item 0 is fully visible, the cursor is reset to the count and the
     * list jumps to the end for the next pass. It needs the adapter and RecyclerView, and starts
     * one chain while quizHandler is set.
     */
    public void startQuizAutoScroll(){
        if(quizFeedAdapter!=null){
            if(quizFeedRv!=null){
                    quizScrollPos = quizFeedAdapter.getItemCount();
                    Log.e("quizScrollCount", "---total: "+quizScrollPos);
                    if(quizHandler ==null){
                        quizHandler = new Handler();
                        quizScrollTask = new Runnable() {
                            @Override
                            public void run() {
                                // Reaching the first item fully on screen ends a backward pass, so
                                // the opening-jump flag is set again and the list snaps to the end
                                // at once.
                                int currentPosition = quizLayoutManager.findFirstCompletelyVisibleItemPosition();
                                if(currentPosition == 0){
                                    quizAutoScroll = true;
                                    quizScrollPos = quizFeedAdapter.getItemCount();
                                    quizFeedRv.scrollToPosition(quizScrollPos);
                                }

                                if(quizAutoScroll){

                                    // Default speed for the opening scroll, because quizAutoScroll
                                    // is cleared only after this call.
                                    quizFeedRv.smoothScrollToPosition(quizScrollPos);
                                    quizAutoScroll = false;
                                    if(quizHandler ==null) return;
                                    quizHandler.postDelayed(this, 800);
                                }
                                else{
                                    int lastVisibleItemPos = quizLayoutManager.findFirstVisibleItemPosition();

                                    // Compares the old cursor before decreasing it. If it is past
                                    // the first visible item, it jumps to that item; for example
                                    // cursor 6 with first visible 3 scrolls to 3. Otherwise the
                                    // decreased cursor is the target, so cursor 3 with first
                                    // visible 3 becomes 2, and a result below zero is clamped to
                                    // 0.
                                    if(quizScrollPos-- > lastVisibleItemPos){

                                        quizScrollPos = lastVisibleItemPos;

                                        quizFeedRv.smoothScrollToPosition(quizScrollPos);
                                    }else{
                                        if(quizScrollPos<0){
                                            quizFeedRv.smoothScrollToPosition(0);
                                        }else{
                                            quizFeedRv.smoothScrollToPosition(quizScrollPos);
                                        }

                                    }



                                    if(quizHandler ==null) return;
                                    quizHandler.postDelayed(this, 1600);
                                }


                            }
                        };
                        quizHandler.postDelayed(quizScrollTask, 500);
                    }

            }
        }
    }
    /**
     * Steps the current-affairs carousel backwards every 3000 ms with the default scroller: the
     * cursor is set to the item count whenever it reaches 0 or below, then the list scrolls to it
     * and it drops by one. For example with 3 items the targets are 3, 2, 1, then 3 again.
     * affairScrollPos is not reset here, so after a pause the loop continues from where it
     * stopped.
     */
    public void startAffairAutoScroll(){
        if(affairHandler ==null){
            affairHandler = new Handler();
            affairScrollTask = new Runnable() {
                @Override
                public void run() {
                    if(currentAffairAdapter!=null){
                        if(currentAffairRv!=null){
                            if(affairScrollPos<=0){
                                affairScrollPos = currentAffairAdapter.getItemCount();
                            }
                            currentAffairRv.smoothScrollToPosition(affairScrollPos--);
                            // onPause nulls the handler, which ends the chain at its next run
                            // instead of posting it again.
                            if(affairHandler !=null)
                                affairHandler.postDelayed(this, 3000);
                        }
                    }
                }
            };
            affairHandler.postDelayed(affairScrollTask, 3000);
        }
    }
    /**
     * Builds a new horizontal layout manager and adapter for the job/exam list and starts its
     * scroll loop; onResume calls this again, so each resume replaces both and the running loop
     * reads the new ones, since it looks up the fields on every run.
     */
    public void setupJobExamFeed(){
        jobExamLayoutManager = new LinearLayoutManager(getActivity()){

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

                // While jobExamAutoScroll is false, smooth scrolls use the slower custom scroller;
                // while it is true, the default scroller is used for the opening jump of a pass.
                if(!jobExamAutoScroll){
                    if(getActivity()!=null){
                        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(getActivity()) {
                            @Override
                            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                // Milliseconds per pixel: a larger value slows the scroll, about
                                // 6.6 ms per pixel at 440 dpi.
                                return 2900f/displayMetrics.densityDpi;
                            }
                        };
                        linearSmoothScroller.setTargetPosition(position);
                        startSmoothScroll(linearSmoothScroller);
                    }
                }else{
                    super.smoothScrollToPosition(recyclerView, state, position);
                }



            }

            @Override
            public void scrollToPosition(int position) {
                super.scrollToPosition(position);
            }
        };
        jobExamLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        jobExamAdapter = new ExamJobAda(getActivity(), jobExamList);
        jobExamRv.setLayoutManager(jobExamLayoutManager);
        jobExamRv.setAdapter(jobExamAdapter);
        startJobExamAutoScroll();
    }

    /**
     * Only the search item is handled here: it opens SearchOption when attached and returns true
     * so the event stops here; other ids go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.search_item) {
            return super.onOptionsItemSelected(item);
        }
        if (getActivity() != null) {
            Intent next = new Intent(getActivity(), SearchOption.class);
            startActivity(next);
        }
        return true;

    }

    /**
     * Clears the tap guards and resets both opening-jump flags so each loop begins with a fresh
     * pass, then restarts the loops for sections that have loaded. It also registers this fragment
     * again as MainPage's count listener, so the badges update while the feed is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        jobExamAutoScroll = true;
        quizAutoScroll = true;
        navigating=false;
        quizOpening=false;

        if(affairLoaded){
            startAffairAutoScroll();
        }
        if(quizLoaded){
            startQuizAutoScroll();
        }
        if(jobExamLoaded){
            setupJobExamFeed();
        }
        if(getActivity()!=null){
            ((MainPage)getActivity()).setSubCatCountListener(this);
            ((MainPage)getActivity()).setQuizCountListener(this);
        }
    }

    /**
     * Removes the pending scroll tasks and nulls their handlers, which both stops the loops and
     * lets the start methods create new handlers on resume; it also clears MainPage's feedVisible
     * flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(affairHandler!=null){
            affairHandler.removeCallbacks(affairScrollTask);
            affairHandler=null;
        }
        if(getActivity()!=null){
            ((MainPage)getActivity()).feedVisible = false;
        }
        if(jobExamHandler!=null){
            jobExamHandler.removeCallbacks(jobExamScrollTask);
            jobExamHandler = null;
        }
        if(quizHandler!=null){
            quizHandler.removeCallbacks(quizScrollTask);
            quizHandler = null;
        }
    }

    /**
     * Only defers to the base lifecycle; there is no extra start-up work here.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

}
