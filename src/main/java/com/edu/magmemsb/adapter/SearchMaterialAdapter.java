/*
 * Shows search results as rows of material name and image, and a tap opens the screen for the
 * result's sub-category with its identifiers. The click handler maps the sub-category text to a
 * number from 0 to 5 and the number to an activity. It then attaches the same set of extras
 * whatever the target. setMaterials swaps the result list and redraws.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.Constant;
import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.CurrentAffair;
import com.edu.magmemsb.activity.ExamSyllabus;
import com.edu.magmemsb.activity.ExpectedQuestion;
import com.edu.magmemsb.activity.GovtSchemes;
import com.edu.magmemsb.activity.JobExamNotification;
import com.edu.magmemsb.activity.SubjectAct;
import com.edu.magmemsb.model.SearchMaterialBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SearchMaterialAdapter extends RecyclerView.Adapter<SearchMaterialAdapter.MaterialViewholder> {
    Context context;
    ArrayList<SearchMaterialBean> materials;

    public SearchMaterialAdapter(Context context, ArrayList<SearchMaterialBean> materials) {
        this.context = context;
        this.materials = materials;
    }

    @NonNull
    @Override
    public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_single_row, parent, false);
        return new MaterialViewholder(view);
    }

    public class MaterialViewholder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;

        public MaterialViewholder(View view) {
            super(view);
            titleView = view.findViewById(R.id.cat_name_tv);
            imageView = view.findViewById(R.id.mat_iv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewholder viewholder, int position) {
        viewholder.titleView.setText(materials.get(position).getMaterialName());
        // Image paths are relative, so the server root is prefixed as is, with no separator added
        // here.
        String imageUrl = Constant.serverRoot() + materials.get(position).getImgPath();
        Picasso.get().load(imageUrl).placeholder(R.drawable.magme_guru_trans_150).into(viewholder.imageView);
        viewholder.itemView.setTag(position + "");
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = Integer.parseInt(v.getTag().toString());
                // Default target, kept when the sub-category matches none of the cases.
                Intent intent = new Intent(context, SubjectAct.class);

                String subCat = materials.get(clickedPosition).getSubCate();
                int type = -1;

                // The match is exact and case-sensitive. A null sub-category throws
                // NullPointerException, as any switch on a null String does.
                switch (subCat) {
                    case "Subject":
                        type = 0;
                        break;
                    case "Current-Affairs":
                        type = 1;
                        break;
                    case "Exam Syllabus Tips":
                        type = 2;
                        break;
                    case "Job Exam Notification":
                        type = 3;
                        break;
                    case "Expected-Questions":
                        type = 4;
                        break;
                    case "Government-Schemes":
                        type = 5;
                        break;
                }

                // Type -1, from an unmatched name, falls through every case and leaves the
                // SubjectAct intent.
                switch (type) {
                    case 0:
                        intent = new Intent(context, SubjectAct.class);
                        break;
                    case 1:
                        intent = new Intent(context, CurrentAffair.class);
                        break;
                    case 2:
                        intent = new Intent(context, ExamSyllabus.class);
                        break;
                    case 3:
                        intent = new Intent(context, JobExamNotification.class);
                        break;
                    case 4:
                        intent = new Intent(context, ExpectedQuestion.class);
                        break;
                    case 5:
                        intent = new Intent(context, GovtSchemes.class);
                        break;
                }
                // Every target receives the same extras. Operation set to particular and from set
                // to search are fixed for every search result.
                intent.putExtra("subcat", materials.get(clickedPosition).getSubCate());
                intent.putExtra("subCatTwo", materials.get(clickedPosition).getSubCateTwo());
                intent.putExtra("subCatThree", materials.get(clickedPosition).getSubCateThree());
                intent.putExtra("matId", materials.get(clickedPosition).getId());
                intent.putExtra("matName", materials.get(clickedPosition).getMaterialName());
                intent.putExtra("Operation", "particular");
                intent.putExtra("from", "search");
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    /**
     * Replaces the list reference and redraws every row; later clicks index into the new list.
     */
    public void setMaterials(ArrayList<SearchMaterialBean> materials) {
        this.materials = materials;
        notifyDataSetChanged();
    }
}
