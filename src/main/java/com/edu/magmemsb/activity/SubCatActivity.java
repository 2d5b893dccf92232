package com.edu.magmemsb.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.edu.magmemsb.CheckPager;
import com.edu.magmemsb.Constant;
import com.edu.magmemsb.GlobalSharedPrefManager;
import com.edu.magmemsb.NoNetworkActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.AutofitRecyclerView;
import com.edu.magmemsb.adapter.MaterialAdapter;
import com.edu.magmemsb.helper.NetworkChangeReceiver;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.MaterialBean;
import com.edu.magmemsb.model.SubCatThreeCountReq;
import com.edu.magmemsb.model.SubCatThreeCountResponse;
import com.edu.magmemsb.model.SubCatThreeNew1;
import com.edu.magmemsb.model.SubCatThreeNew1Result;
import com.edu.magmemsb.model.SubCatThreeReq;
import com.edu.magmemsb.model.SubCatThreeResultItem;
import com.edu.magmemsb.retofitpack.ApiInterface;
import com.edu.magmemsb.retofitpack.Retroclient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubCatActivity extends AppCompatActivity implements NetworkChangeReceiver.ConnectivityReceiverListener {

    ArrayList<MaterialBean> materials;
    ProgressBar progressBar;
    public ArrayList<String> names,unreadCounts;
    public ArrayList<String> imageUrls;
    MaterialAdapter materialAdapter;
    Toolbar toolbar;
    AutofitRecyclerView materialsRecyclerView;
    String subCat,subCatTwo,subCatThree;
    IntentFilter connectivityFilter;
    NetworkChangeReceiver connectivityReceiver;
    String userId;
    List<SubCatThreeResultItem> resultItems;
    Disposable subCatDisposable, countDisposable;


    int catLevel=0;

    int mainCategory=1;

    public void initConnectivityReceiver(){
        connectivityFilter=new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver=new NetworkChangeReceiver();
    } // end method


    public void loadSubCatCount(String mainCat,String subCatOne,String subCatTwo){
        ApiInterface apiInterface=Retroclient.getApiInterface();

        if(!isFinishing()) {
            if(progressBar!=null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        Observable<SubCatThreeCountResponse> subCatThreeCountResponseObservable=apiInterface.getSubCatThreeCount(new SubCatThreeCountReq(userId,mainCat,subCatOne,subCatTwo));

        subCatThreeCountResponseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCatThreeCountResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                countDisposable = d;
            }

            @Override
            public void onNext(SubCatThreeCountResponse subCatThreeCountResponse) {
                if(!isFinishing()) {
                    if(progressBar!=null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                if(subCatThreeCountResponse!=null) {
                    try {
                        String status = subCatThreeCountResponse.getStatus();
                        String message = subCatThreeCountResponse.getMessage();

                        if (status.equals("success")) {
                            List<SubCatThreeResultItem> countItems;
                            countItems = subCatThreeCountResponse.getResults();
                            resultItems = countItems;

                            if (countItems != null) {
                                if (countItems.size() > 0) {
                                    if(materialAdapter!=null) {
                                        if (materialAdapter.getItemCount() > 0) {
                                            materialAdapter.setSubCatThreeItems((ArrayList<SubCatThreeResultItem>) countItems);
                                            materialAdapter.refreshItems();
                                        } // end if
                                    } // end if
                                } // end if
                            } // end if
                        } // end if
                    }catch (Exception e){
                        e.printStackTrace();
                    } // end try-catch
                } // end if
            }

            @Override
            public void onError(Throwable e) {

                if(!isFinishing()) { if(progressBar!=null) { progressBar.setVisibility(View.GONE);} }

            }

            @Override
            public void onComplete() {

                if(!isFinishing()) {
                    if(progressBar!=null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

            }
        });

    } // end method

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected){
            startActivity(new Intent(SubCatActivity.this, NoNetworkActivity.class));
            finish();
        } // end if
    } // end method

    public void loadSubCategories(String mainCat,String subCatOne,String subCatTwo){
        ApiInterface apiInterface = Retroclient.getApiInterface();
        SubCatThreeReq subCatThreeReq = new SubCatThreeReq(mainCat, subCatOne, subCatTwo, userId);

        ProgressBarMan.showProgress(this);
        Observable<SubCatThreeNew1> subCatThreeNew1Observable=apiInterface.getSubCatThree(subCatThreeReq);

        subCatThreeNew1Observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SubCatThreeNew1>() {
            @Override
            public void onSubscribe(Disposable d) {
                subCatDisposable = d;
            }

            @Override
            public void onNext(SubCatThreeNew1 subCatThreeNew1) {

                try {
                    Toast toast;
                    if (subCatThreeNew1 != null) {
                        String status = subCatThreeNew1.getStatus();
                        String mess = subCatThreeNew1.getMessage();
                        if (status.equals("success")) {
                            List<SubCatThreeNew1Result> materials;
                            materials = subCatThreeNew1.getResults();
                            if (materials != null) {
                                if (materials.size() > 0) {

                                    names.clear();
                                    imageUrls.clear();
                                    unreadCounts.clear();

                                    for(int i=0;i<materials.size();i++){
                                        names.add(materials.get(i).getSubCateThree());
                                        imageUrls.add(Constant.serverRoot()+materials.get(i).getImagePath());
                                        unreadCounts.add(""+materials.get(i).getUnreadMaterials());
                                    }
                                    if(materialAdapter!=null) {
                                        if(resultItems!=null) {
                                            if (resultItems.size() > 0) {
                                                materialAdapter.setSubCatThreeItems((ArrayList<SubCatThreeResultItem>) resultItems);
                                            }
                                        }
                                        materialAdapter.refreshItems();
                                    }

                              } else {
                                toast = Toast.makeText(SubCatActivity.this, R.string.no_material_found, Toast.LENGTH_SHORT);
                                toast.show();
                                finish();
                            } // if-else
                            } // end if
                        } else {
                            toast = Toast.makeText(SubCatActivity.this, R.string.no_material_found, Toast.LENGTH_LONG);
                            toast.show();
                        } // if-else
                    } else {
                        toast = Toast.makeText(SubCatActivity.this, "No Response", Toast.LENGTH_LONG);
                        toast.show();
                    } // end if-else
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(SubCatActivity.this, "No Response", Toast.LENGTH_LONG).show();
                }
                ProgressBarMan.hideProgress();

            }

            @Override
            public void onError(Throwable e) {
                ProgressBarMan.hideProgress();
                Toast.makeText(SubCatActivity.this, "No Response", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });

    } // end method

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat);

        materialsRecyclerView=(AutofitRecyclerView) findViewById(R.id.mat_rv);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_design);



        materials = new ArrayList<>();

        names=new ArrayList<String>();
        imageUrls=new ArrayList<String>();
        unreadCounts=new ArrayList<>();
        resultItems = new ArrayList<>();

        userId= GlobalSharedPrefManager.getInstance(SubCatActivity.this).getUserId();

        toolbar=findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        subCat=getIntent().getStringExtra("subcat");
        subCatTwo=getIntent().getStringExtra("subCatTwo");
        subCatThree=getIntent().getStringExtra("subCatThree");
        catLevel=getIntent().getIntExtra("catLevel",0);

        final String fromWhere=getIntent().getStringExtra("from");
        if(fromWhere.equalsIgnoreCase("feed") || fromWhere.equalsIgnoreCase("search") || fromWhere.equalsIgnoreCase("notification")){
            String subCatOneString=getIntent().getStringExtra("subcat");
            String subCatTwoString=getIntent().getStringExtra("subCatTwo");
            String subCatThreeString=getIntent().getStringExtra("subCatThree");
            String matId=getIntent().getStringExtra("matId");
            String matName=getIntent().getStringExtra("matName");
            String Operation=getIntent().getStringExtra("Operation");

            Intent intent=new Intent(SubCatActivity.this, CheckPager.class);
            intent.putExtra("subcat",subCatOneString);
            intent.putExtra("subCatTwo",subCatTwoString);
            intent.putExtra("subCatThree",subCatThreeString);
            intent.putExtra("matId",matId);
            intent.putExtra("matName",matName);
            intent.putExtra("Operation",Operation);
            intent.putExtra("from",fromWhere);
            startActivity(intent);
        } // end if



        getSupportActionBar().setTitle(subCat);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences sharedPreferences=getSharedPreferences("MsbPref",MODE_PRIVATE);
        mainCategory=sharedPreferences.getInt("SelMainCat",1);

        materialAdapter = new MaterialAdapter(SubCatActivity.this, names, imageUrls, 1, mainCategory + "", subCat, subCatTwo, "","normal");
        materialsRecyclerView.setAdapter(materialAdapter);
        materialsRecyclerView.setHasFixedSize(true);

        initConnectivityReceiver();

        loadSubCategories(mainCategory + "", subCat, subCatTwo);

    } // end method


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.goto_home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==R.id.home_page){
            Intent intent=new Intent(SubCatActivity.this,MainPage.class);
            intent.putExtra("from","normal");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } // end if
        return super.onOptionsItemSelected(item);
    } // end method

    @Override
    protected void onPause() {
        super.onPause();
        if(connectivityReceiver!=null) {
            unregisterReceiver(connectivityReceiver);
        } // end if
        if(countDisposable!=null) {
            countDisposable.dispose();
        } // end if
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(subCatDisposable!=null && !subCatDisposable.isDisposed()) {
            subCatDisposable.dispose();
            ProgressBarMan.hideProgress();
        } // end if
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeReceiver.setConnectivityListener(this);
        registerReceiver(connectivityReceiver, connectivityFilter);
        loadSubCatCount(mainCategory+"",subCat,subCatTwo);
    }
} // end class
