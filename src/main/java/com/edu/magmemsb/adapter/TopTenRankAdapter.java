/*
 * Shows ranked rows of user name and score, numbering them by their place in the list, so the
 * caller's order decides the ranks. setItems swaps in a new list and redraws every row.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.model.TopTenRankItem;

import java.util.ArrayList;

public class TopTenRankAdapter extends RecyclerView.Adapter<TopTenRankAdapter.MaterialViewholder> {
    Context context;
    ArrayList<TopTenRankItem> items;

    public TopTenRankAdapter(Context context, ArrayList<TopTenRankItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_ten_rank_row, parent, false);
        return new MaterialViewholder(view);
    }

    public class MaterialViewholder extends RecyclerView.ViewHolder {
        TextView rankView, nameView, scoreView;

        public MaterialViewholder(View view) {
            super(view);
            rankView = view.findViewById(R.id.rank_tv);
            nameView = view.findViewById(R.id.rank_name_tv);
            scoreView = view.findViewById(R.id.rank_score_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewholder viewholder, int position) {
        // Ranks start at 1: position 0 shows 1 and position 9 shows 10.
        viewholder.rankView.setText((position + 1) + "");
        viewholder.nameView.setText(items.get(position).getUsername());
        viewholder.scoreView.setText(items.get(position).getScore());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and filled
        // later with setItems.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<TopTenRankItem> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }
}
