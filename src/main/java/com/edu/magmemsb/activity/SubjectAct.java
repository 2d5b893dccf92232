package com.edu.magmemsb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.AutofitRecyclerView;
import com.edu.magmemsb.adapter.MaterialAdapter;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.SubCatTwoCountItem;
import com.edu.magmemsb.model.SubCatTwoCountReq;
import com.edu.magmemsb.model.SubCatTwoCountResponse;
import com.edu.magmemsb.model.SubCatTwoNew1;
import com.edu.magmemsb.model.SubCatTwoNew1Result;
import com.edu.magmemsb.model.SubCatTwoReq;
import com.edu.magmemsb.retofitpack.Retroclient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectAct extends AppCompatActivity {
    AutofitRecyclerView materialRecyclerView;
    Toolbar toolbar;
    public ArrayList<String> materialNames, materialUrls, unreadCounts;
    MaterialAdapter adapter;

    String userId;

    List<SubCatTwoCountItem> subCatCountItems;
    Disposable countDisposable;
    ProgressBar progressBar;

    int selectedMainCat = 1;

    // the first-level sub-category this screen lists and its title: the other category screens set their own
    String subCategory = "Subject";
    String title = "Subject";


    public void loadMaterials () {
        Call<SubCatTwoNew1> call = Retroclient.getApiInterface().getSubCatTwo (
                new SubCatTwoReq("" + selectedMainCat, subCategory, userId)
        );

        ProgressBarMan.showProgress(this);
        call.enqueue(new Callback<SubCatTwoNew1>() {
            @Override
            public void onResponse(Call<SubCatTwoNew1> call, Response<SubCatTwoNew1> response) {
                ProgressBarMan.hideProgress();
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String msg = response.body().getMessage();

                        if (status.equals("success") ) {

                            List<SubCatTwoNew1Result> r = response.body().getResults();
                            if (r != null) {
                                if (r.size() > 0) {
                                    materialNames.clear();
                                    materialUrls.clear();
                                    unreadCounts.clear();

                                    for (int i = 0; i < r.size(); i++) {
                                        materialNames.add(r.get(i).getSubCateTwo());
                                        materialUrls.add(Constant.serverRoot() + r.get(i).getImagePath());
                                        unreadCounts.add(""+r.get(i).getUnreadMaterials());
                                    }

                                    if (adapter != null) {
                                        adapter.setSubCatTwoItems( (ArrayList<SubCatTwoCountItem>) subCatCountItems);
                                        adapter.refresh();
                                    }

                                } else {
                                    Toast.makeText(SubjectAct.this, "No Material Found", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }

                        } else {
                            Toast.makeText(SubjectAct.this, "" + msg, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(SubjectAct.this, "No Response", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProgressBarMan.hideProgress();
                    Toast.makeText(SubjectAct.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubCatTwoNew1> call, Throwable t) {
                ProgressBarMan.hideProgress();
                Toast.makeText(SubjectAct.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void loadSubCatCounts (String mainCat, String subCat) {
        if (!isFinishing()) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }


        Retroclient.getApiInterface().getSubCatTwoCount (
                new SubCatTwoCountReq(userId,  mainCat, subCat)
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubCatTwoCountResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countDisposable = d;
                    }

                    @Override
                    public void onNext(SubCatTwoCountResponse subCatTwoCountResponse) {
                        if (!isFinishing()) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        if (subCatTwoCountResponse != null) {
                            try {
                                String status = subCatTwoCountResponse.getStatus();
                                String msg = subCatTwoCountResponse.getMessage();
                                if (status.equals("success")) {
                                    List<SubCatTwoCountItem> items = subCatTwoCountResponse.getResults();

                                    subCatCountItems = items;

                                    if (items != null) {
                                        if (items.size() > 0) {
                                            if (adapter != null) {
                                                adapter.setSubCatTwoItems( (ArrayList<SubCatTwoCountItem>) items);
                                                adapter.refresh();
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isFinishing()) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }










    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        materialNames = new ArrayList<>();
        materialUrls = new ArrayList<>();
        unreadCounts = new ArrayList<>();

        subCatCountItems = new ArrayList<>();

        progressBar = findViewById(R.id.progress_bar_design);


        materialRecyclerView = (AutofitRecyclerView) findViewById(R.id.mat_rv);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        userId = GlobalSharedPrefManager.getInstance(SubjectAct.this).getUserId();

        SharedPreferences sharedPreferences = getSharedPreferences("MsbPref", MODE_PRIVATE);
        selectedMainCat = sharedPreferences.getInt("SelMainCat", 1);




        String from = getIntent().getStringExtra("from");
        if (from.equalsIgnoreCase("notification") || from.equalsIgnoreCase("search") || from.equalsIgnoreCase("feed")) {
            String subcat = getIntent().getStringExtra("subcat");
            String subCatTwo = getIntent().getStringExtra("subCatTwo");
            String subCatThree = getIntent().getStringExtra("subCatThree");
            String matId = getIntent().getStringExtra("matId");
            String matName = getIntent().getStringExtra("matName");
            String Operation = getIntent().getStringExtra("Operation");

            Intent i = new Intent(SubjectAct.this, SubCatActivity.class);
            i.putExtra("subcat", subcat);
            i.putExtra("subCatTwo", subCatTwo);
            i.putExtra("subCatThree", subCatThree);
            i.putExtra("matId", matId);
            i.putExtra("matName", matName);
            i.putExtra("Operation", Operation);
            i.putExtra("from", from);
            startActivity(i);
        }


        adapter = new MaterialAdapter(this, materialNames, materialUrls, 0, ""+selectedMainCat, subCategory, "", "", "normal");
        materialRecyclerView.setAdapter(adapter);
        materialRecyclerView.setHasFixedSize(true);

        loadMaterials();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate (R.menu.goto_home_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home_page) {
            Intent intent = new Intent (SubjectAct.this, MainPage.class );
            intent.putExtra("from", "normal");
            intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProgressBarMan.hideProgress();
        if (countDisposable != null) {
            countDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSubCatCounts(""+selectedMainCat, subCategory);
    }

}
