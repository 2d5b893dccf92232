package com.edu.magmemsb.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.R;
import com.edu.magmemsb.adapter.TopTenRankAdapter;
import com.edu.magmemsb.model.TopTenRankItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class TopRankFragment extends BottomSheetDialogFragment {
    private BottomSheetBehavior bottomSheetBehavior;
    private AppBarLayout appBarLayout;
    RecyclerView topTenRv;
    private LinearLayout profileLayout;
    TopTenRankAdapter adapter;
    ArrayList<TopTenRankItem> items;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // get the views

        View view = View.inflate(getContext(), R.layout.fragment_top_rank, null);
        dialog.setContentView(view);
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        profileLayout = (LinearLayout) view.findViewById(R.id.lyt_profile);
        topTenRv=view.findViewById(R.id.top_ten_rv);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        TextView name_toolbar = (TextView) view.findViewById(R.id.name_toolbar);
        name_toolbar.setText("Top Achievers");

        // set callback for changes
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View view, float v) {

            }

            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (BottomSheetBehavior.STATE_HIDDEN == i) TopRankFragment.this.dismiss();
            }
        });

        // add onclick actions
        ((ImageButton) view.findViewById(R.id.bt_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        refreshAdapter();

        return dialog;
    }

    public void setItems(ArrayList<TopTenRankItem> items) {
        this.items=items;
    }

    public void refreshAdapter(){
        if(adapter!=null){
            adapter.setItems(items);
        }
        else{
            adapter=new TopTenRankAdapter(getActivity(),items);
            GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
            topTenRv.setLayoutManager(gridLayoutManager);
            topTenRv.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

}
