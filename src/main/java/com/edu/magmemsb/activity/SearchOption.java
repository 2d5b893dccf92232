package com.edu.magmemsb.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.NoNetworkActivity;
import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.AutofitRecyclerView;
import com.edu.magmemsb.adapter.SearchMaterialAdapter;
import com.edu.magmemsb.helper.NetworkChangeReceiver;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.SearchMaterialBean;
import com.edu.magmemsb.model.SearchMaterialResponse;
import com.edu.magmemsb.model.SearchReq;
import com.edu.magmemsb.retofitpack.ApiInterface;
import com.edu.magmemsb.retofitpack.Retroclient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchOption extends AppCompatActivity implements NetworkChangeReceiver.ConnectivityReceiverListener {

    Toolbar toolbar;
    RelativeLayout searchLayout;
    EditText searchEditText;
    AutofitRecyclerView resultsRecyclerView;
    SearchMaterialAdapter adapter;
    IntentFilter connectivityFilter;
    NetworkChangeReceiver connectivityReceiver;

    public void initConnectivityReceiver(){

        connectivityFilter=new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectivityReceiver=new NetworkChangeReceiver();

    } // end method

    public void searchMaterial(int mainCat,String hint){
        ApiInterface apiInterface= Retroclient.getApiInterface();
        Call<SearchMaterialResponse> call;
        call=apiInterface.searchMaterial(new SearchReq(mainCat+"",hint));
        ProgressBarMan.showProgress(this);
        call.enqueue(new Callback<SearchMaterialResponse>() {
            @Override
            public void onResponse(Call<SearchMaterialResponse> call, Response<SearchMaterialResponse> response) {
                try {
                    Toast toast;
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String mess = response.body().getMessage();
                        if (status.equals("success")) {
                            List<SearchMaterialBean> materials = response.body().getResult();
                            if (materials != null) {
                                if (materials.size() > 0) {
                                    showMaterials((ArrayList<SearchMaterialBean>) materials);
                                } else {
                                    toast=Toast.makeText(SearchOption.this, "No Material Found", Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }
                        } else {
                            toast=Toast.makeText(SearchOption.this, mess + "", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    } else {
                       toast=Toast.makeText(SearchOption.this, "No Response", Toast.LENGTH_LONG);
                       toast.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ProgressBarMan.hideProgress();
            }

            @Override
            public void onFailure(Call<SearchMaterialResponse> call, Throwable t) {
                ProgressBarMan.hideProgress();
                Toast.makeText(SearchOption.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    } // end method


    public void showMaterials(ArrayList<SearchMaterialBean> materials){
        if(adapter!=null) {
            adapter.setMaterials(materials);
        }else{
            LinearLayoutManager llm=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
            adapter = new SearchMaterialAdapter(this,materials);
            resultsRecyclerView.setAdapter(adapter);
        } // end if-else
    } // end method

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        if(!isConnected){
            startActivity(new Intent(SearchOption.this, NoNetworkActivity.class));
            finish();
        } // end if
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_option);

        toolbar=findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Search");

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchLayout=(RelativeLayout) findViewById(R.id.search_lay);
        searchEditText=(EditText) findViewById(R.id.et_search);
        resultsRecyclerView=(AutofitRecyclerView)findViewById(R.id.rv_search);

        SharedPreferences sharedPreferences=getSharedPreferences("MsbPref",MODE_PRIVATE);
        int catInt=sharedPreferences.getInt("SelMainCat",1);

        final int mainCat=catInt;

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(searchEditText.getText().toString().trim().length()>2){
                    searchMaterial(mainCat,searchEditText.getText().toString());
                }else{
                    Toast.makeText(SearchOption.this, "Enter minimum 3 letters to search", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // prepare connectivity receiver
        initConnectivityReceiver();

    } // end method

    @Override
    protected void onPause() {
        super.onPause();
        if(connectivityReceiver!=null) {
            unregisterReceiver(connectivityReceiver);
        } // end if
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkChangeReceiver.setConnectivityListener(this);
        registerReceiver(connectivityReceiver, connectivityFilter);
    }
}
