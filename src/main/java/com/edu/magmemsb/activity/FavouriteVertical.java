/*
 * onCreate reads the user id from MsbPref, creates the favourites list and attaches a
 * FavouriteAdapter that reads that list directly. The list is filled by loadFavourites, which is
 * called from onResume. It therefore runs after onCreate and again each time the user returns from
 * another screen. On a success status, loadFavourites posts the user id through RetroclientLocal,
 * empties the shared list, refills it from the results and tells the adapter to redraw. onPause
 * hides any progress indicator still showing.
 */
package com.edu.magmemsb.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.FavouritePager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.helper.ProgressBarMan;
import com.edu.magmemsb.model.localcheck.GetFavMatBean;
import com.edu.magmemsb.model.localcheck.GetFavMatWithDetailsResponse;
import com.edu.magmemsb.model.localcheck.UserIdReq;
import com.edu.magmemsb.retofitpack.RetroclientLocal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// the user's favourite materials, one under another; a tap opens FavouritePager at that one
public class FavouriteVertical extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView favouritesRecyclerView;
    /**
     * Shared with FavouriteAdapter. It is changed in place and never replaced, so the adapter
     * always sees the current contents.
     */
    ArrayList<GetFavMatBean> favourites;
    /**
     * Stays empty when no id is stored, and the empty string is then sent in the request.
     */
    String userId = "";

    /**
     * An inner class, so it reads the activity's favourites field rather than holding its own
     * list.
     */
    class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder> {

        class FavouriteViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView imageView;

            FavouriteViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.cat_name_tv);
                imageView = view.findViewById(R.id.mat_iv);
            }
        }

        @NonNull
        @Override
        public FavouriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FavouriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.material_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FavouriteViewHolder holder, int position) {
            final GetFavMatBean bean = favourites.get(position);
            holder.titleView.setText(bean.getMaterialName());
            // The bean holds a path that is appended to the server root; the placeholder shows
            // while the image loads.
            Picasso.get().load(Constant.serverRoot() + bean.getImage()).placeholder(R.drawable.magme_guru_trans_150).into(holder.imageView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Operation particular, together with matId and matName, identifies the tapped
                    // material to FavouritePager.
                    Intent intent = new Intent(FavouriteVertical.this, FavouritePager.class);
                    intent.putExtra("Operation", "particular");
                    intent.putExtra("matId", bean.getItemId());
                    intent.putExtra("matName", bean.getMaterialName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // favourites is created in onCreate before this adapter is attached, so it is not null
            // here.
            return favourites.size();
        }
    }

    public void loadFavourites() {
        Call<GetFavMatWithDetailsResponse> call = RetroclientLocal.getApiInterfaceLocal().getFavouriteWithDetails(new UserIdReq(userId));
        ProgressBarMan.showProgress(this);
        call.enqueue(new Callback<GetFavMatWithDetailsResponse>() {
            @Override
            public void onResponse(Call<GetFavMatWithDetailsResponse> call, Response<GetFavMatWithDetailsResponse> response) {
                ProgressBarMan.hideProgress();
                if (response.body() != null) {
                    // Any other status shows the server's message and leaves the current list as
                    // it was.
                    if (response.body().getStatus().equals("success")) {
                        // Clearing before refilling stops items from piling up on each resume and
                        // drops favourites removed elsewhere.
                        favourites.clear();
                        // A success reply with no results list is treated as having none.
                        if (response.body().getResults() != null) {
                            favourites.addAll(response.body().getResults());
                        }
                        // The adapter is told after every successful load, including one that
                        // empties the list.
                        favouritesRecyclerView.getAdapter().notifyDataSetChanged();
                        if (favourites.size() == 0) {
                            Toast.makeText(FavouriteVertical.this, "No Items In Your Favourite", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FavouriteVertical.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FavouriteVertical.this, "No Response", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GetFavMatWithDetailsResponse> call, Throwable t) {
                ProgressBarMan.hideProgress();
                Toast.makeText(FavouriteVertical.this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_vertical);

        SharedPreferences preferences = getSharedPreferences("MsbPref", MODE_PRIVATE);
        userId = preferences.getString("id", "");
        // The list must exist before the adapter is attached below, because getItemCount reads its
        // size.
        favourites = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Favourite");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        favouritesRecyclerView = findViewById(R.id.fav_rv);
        favouritesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list; the first load happens in onResume.
        favouritesRecyclerView.setAdapter(new FavouriteAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a favourite removed in FavouritePager leaves the list on return
        loadFavourites();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the indicator when the screen is left before a reply arrives.
        ProgressBarMan.hideProgress();
    }
}
