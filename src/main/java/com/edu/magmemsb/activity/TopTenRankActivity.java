package com.edu.magmemsb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.TopTenRankAdapter;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.GetTopTenRankResponse;
import com.edu.magmemsb.model.TopTenRankItem;
import com.edu.magmemsb.retofitpack.Retroclient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopTenRankActivity extends AppCompatActivity {
    Toolbar toolbar;

    RecyclerView recyclerView;

    TopTenRankAdapter adapter;

    ArrayList<TopTenRankItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_ten_rank);

        toolbar = findViewById(R.id.top_ten_rank_toolbar);
        recyclerView = findViewById(R.id.top_ten_rv);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.quiz));
        }

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopTenRankActivity.this.finish();
            }
        });

        items = new ArrayList<>();

        loadTopTenRank();
    }

    public void loadTopTenRank () {
        Call<GetTopTenRankResponse> call = Retroclient.getApiInterface().getTopTenRank();

        ProgressBarMan.showProgress(this);

        call.enqueue(new Callback<GetTopTenRankResponse>() {
            @Override
            public void onResponse(Call<GetTopTenRankResponse> call, Response<GetTopTenRankResponse> response) {
                try {
                    if (response.body() != null) {
                        String status = response.body().getStatus();
                        String message = response.body().getMessage();

                        if (status.equals("success")) {
                            List<TopTenRankItem> results = response.body().getTopTenRankItems();

                            if (results != null) {
                                if (results.size() > 0) {
                                    items = (ArrayList<TopTenRankItem>) results;
                                    bindAdapter();

                                } else {
                                    Toast.makeText(TopTenRankActivity.this, "No Material Found", Toast.LENGTH_SHORT).show();

                                }
                            }
                        } else {
                            Toast.makeText(TopTenRankActivity.this, "" + message, Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(TopTenRankActivity.this, "No Response", Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                ProgressBarMan.hideProgress();

            }

            @Override
            public void onFailure(Call<GetTopTenRankResponse> call, Throwable t) {
                ProgressBarMan.hideProgress();
                Toast.makeText(TopTenRankActivity.this, "Error", Toast.LENGTH_SHORT).show();

            }
        });

    }

    public void bindAdapter () {
        if (adapter != null) {
            adapter.setItems(items);

        } else {
            adapter = new TopTenRankAdapter(this, items);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

}
