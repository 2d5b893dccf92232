/*
 * Lists playlists from a YouTube playlist response, one row per item with its medium thumbnail,
 * title and video count. Tapping a row opens YoutubeActivity with that playlist's id. The whole
 * response object is held, and both binding and the click listener index into its items list by
 * position.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.magmemsb.R;
import com.edu.magmemsb.YoutubeActivity;
import com.edu.magmemsb.model.ItemsItem;
import com.edu.magmemsb.model.Snippet;
import com.edu.magmemsb.model.YouTubePlaylistResponse;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.MyViewHolder> {
    YouTubePlaylistResponse playlistResponse;
    Context context;

    public PlayListAdapter(YouTubePlaylistResponse playlistResponse, Context context) {
        this.playlistResponse = playlistResponse;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_single_row, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, countView, descView;
        ImageView thumbnailView;

        public MyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.video_title);
            thumbnailView = view.findViewById(R.id.video_image);
            countView = view.findViewById(R.id.item_count_tv);
            descView = view.findViewById(R.id.video_desc);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Assumes the snippet, its medium thumbnail and contentDetails are all present; a missing
        // level throws while binding.
        ItemsItem item = playlistResponse.getItems().get(position);
        Snippet snippet = item.getSnippet();
        String title = snippet.getTitle();
        String thumbnailUrl = snippet.getThumbnails().getMedium().getUrl();
        int items = item.getContentDetails().getItemCount();
        // Glide loads only a non-empty URL and shows the placeholder while loading; otherwise the
        // image view is left as it was.
        if (thumbnailUrl != null && !thumbnailUrl.equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.magme_guru_trans_150))
                    .into(holder.thumbnailView);

        }
        holder.titleView.setText(title);
        // The same count appears twice: bare in countView, and as text such as 12 Videos in
        // descView.
        holder.countView.setText(items + "");
        holder.descView.setText(items + " Videos");
        holder.itemView.setTag(position + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the bind-time position as text. Appending an empty string turns a
                // null id into the text null in the extra.
                int clickedPosition = Integer.parseInt(v.getTag().toString());
                String playlistId = playlistResponse.getItems().get(clickedPosition).getId();
                Intent intent = new Intent(context, YoutubeActivity.class);
                intent.putExtra("playlistId", playlistId + "");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when either the response or its items list is null.
        int size = 0;
        if (playlistResponse != null) {
            if (playlistResponse.getItems() != null) {
                size = playlistResponse.getItems().size();
            }
        }
        return size;
    }
}
