/*
 * Shows the channel's video playlists in a vertical list. onCreate sets up the toolbar, whose back
 * arrow finishes the screen, attaches a linear layout manager and calls loadPlaylist. loadPlaylist
 * fetches the playlists from a full URL built on Constant.serverRoot(). Once a non-empty list
 * arrives, it hands the whole response to a new PlayListAdapter; until then the list shows
 * nothing.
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

import com.edu.magmemsb.adapter.PlayListAdapter;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.YouTubePlaylistResponse;
import com.edu.magmemsb.retofitpack.Retroclient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouTubePlaylist extends AppCompatActivity {
    Toolbar toolbar;

    RecyclerView recyclerView;

    PlayListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_playlist);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.playlist_rv);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Video Classes");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadPlaylist();
    }

    public void loadPlaylist() {
        // the playlists of the channel, in the YouTube Data API's shape, from the server
        String url = Constant.serverRoot() + "youtube/v3/playlists?part=snippet,contentDetails&maxResults=50";
        // maxResults=50 caps the reply at 50 playlists, and no page token is sent, so only that
        // first page is asked for.
        Call<YouTubePlaylistResponse> call = Retroclient.getApiInterface().getPlaylist(url);

        // The progress indicator is hidden in both callbacks, whichever way the call ends.
        ProgressBarMan.showProgress(this);

        call.enqueue(new Callback<YouTubePlaylistResponse>() {
            @Override
            public void onResponse(Call<YouTubePlaylistResponse> call, Response<YouTubePlaylistResponse> response) {
                ProgressBarMan.hideProgress();
                // A null body, a missing item list and an empty list all end in the same No
                // Playlist Found toast.
                if (response.body() != null && response.body().getItems() != null && response.body().getItems().size() > 0) {
                    // The adapter receives the whole response rather than just its items.
                    adapter = new PlayListAdapter(response.body(), YouTubePlaylist.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(YouTubePlaylist.this, "No Playlist Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<YouTubePlaylistResponse> call, Throwable t) {
                ProgressBarMan.hideProgress();
                Toast.makeText(YouTubePlaylist.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
