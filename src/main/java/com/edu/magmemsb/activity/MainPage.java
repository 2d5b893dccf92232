package com.edu.magmemsb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.edu.magmemsb.ForceUpdateChecker;
import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.fragment.FeedFrag;
import com.edu.magmemsb.fragment.StudyMaterialFrag;
import com.edu.magmemsb.model.QuizCntResponse;
import com.edu.magmemsb.model.QuizCountGetReq;
import com.edu.magmemsb.model.SubCatCountResultItem;
import com.edu.magmemsb.model.SubCatOneReq;
import com.edu.magmemsb.model.SubCatResponse;
import com.edu.magmemsb.retofitpack.Retroclient;
import com.edu.magmemsb.fragment.ChatFragOne;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * three tabs, feed, study material and doubts, sharing counts fetched again on every resume
 */
public class MainPage extends AppCompatActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    public interface BindSubCatCountForFeedPage {
        void setSubCatCounts(List<SubCatCountResultItem> subCatCountResult);
    }

    public interface BindSubCatCountForMaterialPage {
        void updateSubCatCounts(List<SubCatCountResultItem> items);
    }

    public interface QuizCountListener {
        void setQuizCount(int unreadCount);
    }

    /**
     * set once the feed registers its listener; both counts go to the feed only while this is true
     */
    public boolean feedVisible;
    BindSubCatCountForFeedPage subCatCountListener;
    BindSubCatCountForMaterialPage subCatCountBinder;
    QuizCountListener quizCountListener;
    // the last counts, handed to a listener that registers after they came
    List<SubCatCountResultItem> subCatCounts;
    /**
     * null until the first successful reply, so a listener that registers earlier gets nothing at
     * once
     */
    Integer quizCount;
    // the count requests of the last resume, dropped when the page pauses
    final CompositeDisposable countRequests = new CompositeDisposable();
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    final List<Fragment> tabs = new ArrayList<>();
    final List<String> tabTitles = new ArrayList<>();
    ChatFragOne chatFrag;

    @Override
    public void onUpdateNeeded(final String updateUrl, boolean isForceUpdate) {
        // back and outside taps can't close it; a forced update offers only Update, and that
        // button also closes the dialog after opening the link
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please, update app to new version to continue.")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    }
                });
        if (!isForceUpdate) {
            builder.setNegativeButton("No, thanks", new DialogCancelListener());
        }
        builder.create().show();
    } // end method

    /**
     * registering marks the feed visible and hands over counts already loaded, so a feed created
     * after the reply still shows them
     */
    public void setSubCatCountListener(BindSubCatCountForFeedPage listener) {
        subCatCountListener = listener;
        feedVisible = true;
        if (subCatCounts != null) {
            listener.setSubCatCounts(subCatCounts);
        }
    } // end method

    /**
     * a quiz count already loaded is handed over at once; later ones arrive only while feedVisible
     * is true
     */
    public void setQuizCountListener(QuizCountListener listener) {
        quizCountListener = listener;
        if (quizCount != null) {
            listener.setQuizCount(quizCount);
        }
    } // end method

    /**
     * the study material page gets every new count, whether the feed is visible or not
     */
    public void registerSubCatCountBinder(BindSubCatCountForMaterialPage binder) {
        subCatCountBinder = binder;
        if (subCatCounts != null) {
            binder.updateSubCatCounts(subCatCounts);
        }
    } // end method

    /**
     * two independent requests run on the io scheduler and answer on the main thread; each joins
     * countRequests so onPause drops both
     */
    public void loadCounts() {
        String userId = GlobalSharedPrefManager.getInstance(this).getUserId();
        String mainCat = "" + GlobalSharedPrefManager.getInstance(this).getSelMainCat();
        Retroclient.getApiInterface().getSubCatCount(new SubCatOneReq(userId, mainCat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubCatResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countRequests.add(d);
                    }

                    @Override
                    public void onNext(SubCatResponse subCatResponse) {
                        // a failed reply, or one without results, keeps the previous counts
                        if ("success".equals(subCatResponse.getStatus()) && subCatResponse.getResults() != null) {
                            subCatCounts = subCatResponse.getResults();
                            if (feedVisible && subCatCountListener != null) {
                                subCatCountListener.setSubCatCounts(subCatCounts);
                            }
                            if (subCatCountBinder != null) {
                                subCatCountBinder.updateSubCatCounts(subCatCounts);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // errors are only logged; the last counts stay in place
                        Log.e("MainPage", "-- counts " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // same user and main category as the sub-category request
        Retroclient.getApiInterface().getQuizCnt(new QuizCountGetReq(userId, mainCat))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QuizCntResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countRequests.add(d);
                    }

                    @Override
                    public void onNext(QuizCntResponse quizCntResponse) {
                        // the count is stored only on success, and only then passed on
                        if ("success".equals(quizCntResponse.getStatus())) {
                            quizCount = quizCntResponse.getCount();
                            if (feedVisible && quizCountListener != null) {
                                quizCountListener.setQuizCount(quizCount);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MainPage", "-- quiz count " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    } // end method

    // a notification goes on as AppController put it: to its quiz, or to its material through the category screen
    public void openNotification(Intent notification) {
        Intent intent;
        // the quiz_id extra decides: with it the quiz list opens and the material extras are
        // ignored
        if (notification.hasExtra("quiz_id")) {
            intent = new Intent(MainPage.this, QuizList.class);
            intent.putExtra("quiz_id", notification.getStringExtra("quiz_id"));
            intent.putExtra("quiz_title", notification.getStringExtra("quiz_title"));
            intent.putExtra("main_cat", notification.getStringExtra("main_cat"));
            intent.putExtra("sub_cat", notification.getStringExtra("sub_cat"));
        } else {
            String subName = notification.getStringExtra("sub_name");
            // sub names outside this switch fall back to plain SubjectAct; the cases must match
            // the subclasses' subCategory strings
            Class<?> screen = SubjectAct.class;
            switch (subName) {
                case "Current-Affairs":
                    screen = CurrentAffair.class;
                    break;
                case "Exam Syllabus Tips":
                    screen = ExamSyllabus.class;
                    break;
                case "Job Exam Notification":
                    screen = JobExamNotification.class;
                    break;
                case "Expected-Questions":
                    screen = ExpectedQuestion.class;
                    break;
                case "Government-Schemes":
                    screen = GovtSchemes.class;
                    break;
            }
            intent = new Intent(MainPage.this, screen);
            intent.putExtra("subcat", subName);
            intent.putExtra("subCatTwo", notification.getStringExtra("sub_two_name"));
            intent.putExtra("subCatThree", notification.getStringExtra("sub_three_name"));
            intent.putExtra("matId", notification.getStringExtra("id"));
            intent.putExtra("matName", notification.getStringExtra("name"));
            intent.putExtra("Operation", "particular");
        }
        // both kinds of target get "from" = "notification"
        intent.putExtra("from", "notification");
        startActivity(intent);
    } // end method

    /**
     * fragment and title share an index; tabs have to be added before the adapter is set
     */
    public void addTab(Fragment fragment, String title) {
        tabs.add(fragment);
        tabTitles.add(title);
    } // end method

    // the chat tab's delete mode: its toolbar says so
    public void showDeleteOption() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Delete");
        }
    } // end method

    // leaves the chat tab's delete mode
    public void hideDeleteOption() {
        if (chatFrag != null) {
            chatFrag.exitDeleteMode();
        }
        // the menu is rebuilt so it matches normal mode again
        invalidateOptionsMenu();
        if (getSupportActionBar() != null) {
            // the toolbar goes back to the activity's title
            getSupportActionBar().setTitle(getTitle());
        }
    } // end method

    @Override
    public void onBackPressed() {
        // back first leaves delete mode, and closes the page only when not in it
        if (chatFrag != null && chatFrag.getChatMode().equals("delete")) {
            hideDeleteOption();
        } else {
            super.onBackPressed();
        }
    } // end method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        setSupportActionBar(toolbar);

        addTab(new FeedFrag(), "Feed");
        addTab(new StudyMaterialFrag(), "Study Material");
        chatFrag = new ChatFragOne();
        addTab(chatFrag, "Doubts");

        // with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown tab is resumed, the others
        // stop at started
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });
        // tab titles come from getPageTitle, so tabTitles has to stay in step with tabs
        tabLayout.setupWithViewPager(viewPager);

        ForceUpdateChecker.with(this).setListener(this).check();

        // only on first creation: after a rotation the saved state is set, so the notification is
        // not opened twice
        if (savedInstanceState == null && "notification".equals(getIntent().getStringExtra("from"))) {
            openNotification(getIntent());
        }
    } // end method

    @Override
    protected void onResume() {
        super.onResume();
        // counts reload on every resume, including each return from another screen
        loadCounts();
    } // end method

    @Override
    protected void onPause() {
        super.onPause();
        // clear() disposes pending count requests so no reply lands while paused, and leaves the
        // container usable for the next resume
        countRequests.clear();
    } // end method

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_page_menu, menu);
        return true;
    } // end method

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.top_ten_rank) {
            startActivity(new Intent(MainPage.this, TopTenRankActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.magme_branches) {
            startActivity(new Intent(MainPage.this, MagmeBranches.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    } // end method
} // end class
