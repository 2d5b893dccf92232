/*
 * Lists the videos of one playlist, named by the playlistId extra the caller puts in the intent.
 * After the toolbar and linear layout manager are set, loadVideos posts the id in a
 * PlayListItemReq through Retroclient. When the reply holds at least one item, it binds the item
 * list to a PlayListVideoAdapter, which opens each video on tap.
 */
package com.edu.magmemsb;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.adapter.PlayListVideoAdapter;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.PlayListItemReq;
import com.edu.magmemsb.model.youtube.PlayListVideoListResponse;
import com.edu.magmemsb.retofitpack.Retroclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubeActivity extends AppCompatActivity {
    Toolbar toolbar;

    RecyclerView recyclerView;

    PlayListVideoAdapter adapter;

    String playlistId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and that null is sent in the
        // request unchanged.
        playlistId = getIntent().getStringExtra("playlistId");
        setContentView(R.layout.activity_youtube);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.video_rv);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Videos");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadVideos();
    }

    public void loadVideos() {
        // Unlike the playlist screen, this call sends the id in a request object instead of
        // building a URL.
        Call<PlayListVideoListResponse> call = Retroclient.getApiInterface().getPlayListVideo(new PlayListItemReq(playlistId));

        ProgressBarMan.showProgress(this);

        call.enqueue(new Callback<PlayListVideoListResponse>() {
            @Override
            public void onResponse(Call<PlayListVideoListResponse> call, Response<PlayListVideoListResponse> response) {
                ProgressBarMan.hideProgress();
                // A null body, missing items or an empty list each give the No Videos Found toast,
                // and the list stays empty.
                if (response.body() != null && response.body().getItems() != null && response.body().getItems().size() > 0) {
                    // The adapter keeps a reference to the reply's own item list.
                    adapter = new PlayListVideoAdapter(response.body().getItems(), YoutubeActivity.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(YoutubeActivity.this, "No Videos Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PlayListVideoListResponse> call, Throwable t) {
                ProgressBarMan.hideProgress();
                Toast.makeText(YoutubeActivity.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
