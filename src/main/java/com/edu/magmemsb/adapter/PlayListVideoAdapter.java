/*
 * Binds playlist items to rows showing each video's title and its medium thumbnail, loaded with
 * Glide. Tapping a row looks up the item's video id and opens the YouTube watch link with
 * ACTION_VIEW. The list and context come from the caller; YoutubeActivity passes the reply's items
 * and itself.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.magmemsb.R;
import com.edu.magmemsb.model.youtube.ItemsItem;
import com.edu.magmemsb.model.youtube.Snippet;

import java.util.List;

public class PlayListVideoAdapter extends RecyclerView.Adapter<PlayListVideoAdapter.MyViewHolder> {
    List<ItemsItem> videos;
    Context context;

    public PlayListVideoAdapter(List<ItemsItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_single_row, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView thumbnailView;

        public MyViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.video_title);
            thumbnailView = view.findViewById(R.id.video_image);
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Snippet snippet = videos.get(position).getSnippet();
        String thumbnailUrl = snippet.getThumbnails().getMedium().getUrl();
        // A null or empty thumbnail URL takes the other branch.
        if (thumbnailUrl != null && !thumbnailUrl.equalsIgnoreCase("")) {
            Glide.with(context)
                    .load(thumbnailUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.magme_guru_trans_150))
                    .into(holder.thumbnailView);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an image
            // meant for an earlier row cannot appear after the placeholder is set.
            Glide.with(context).clear(holder.thumbnailView);
            holder.thumbnailView.setImageResource(R.drawable.magme_guru_trans_150);
        }
        holder.titleView.setText(snippet.getTitle());
        // The position is stored as a string tag and parsed back in onClick. For example, the
        // third row is tagged 2 and opens videos.get(2).
        holder.itemView.setTag(position + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = Integer.parseInt(v.getTag().toString());
                // The id comes from contentDetails, not from the snippet used for the title and
                // thumbnail.
                String videoId = videos.get(clickedPosition).getContentDetails().getVideoId();
                // plays in whatever app plays YouTube links on the phone
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
                // Starts from the context given to the constructor.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
