/*
 * Shows one text row per Movie value, with an optional progress row at the top. getItemViewType
 * picks the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * text only for ITEM rows. showProgress is read at every type lookup.
 */
package com.edu.magmemsb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.model.Movie;

import java.util.List;

public class PaginationAdapterReverse extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    private List<Movie> movies;

    private boolean showProgress;

    protected class MovieVH extends RecyclerView.ViewHolder {
        private TextView titleView;

        public MovieVH(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_text);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View loadingView) {
            super(loadingView);
        }
    }

    @NonNull
    private RecyclerView.ViewHolder createMovieViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.item_list, parent, false);
        return new MovieVH(v);
    }

    @Override
    public int getItemCount() {
        // Null-safe, so an adapter with no list shows nothing and never reaches onBindViewHolder.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The loading row takes position 0 instead of being added, so while showProgress is true
        // the first movie's slot shows the spinner and the count does not grow.
        return (position == 0 && showProgress)? LOADING : ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder item = null;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case LOADING:
                View v2 = mInflater.inflate(R.layout.item_progress,
                        parent, false);
                item = new LoadingVH(v2);
                break;

            case ITEM:
                item = createMovieViewHolder(parent, mInflater);
                break;
        }
        // Stays null only for a view type other than the two that getItemViewType returns.
        return item;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs before the type check, so it also fetches the movie behind the loading row even
        // though nothing is drawn from it.
        Movie movie = movies.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                ((MovieVH) holder).titleView.setText(movie.getValue());
        }


    }
}
