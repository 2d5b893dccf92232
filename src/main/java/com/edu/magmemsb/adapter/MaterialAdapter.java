/*
 * Shows a list of category titles with images and, at category levels 0 and 1, an unread-material
 * count per title; a tap opens the next screen for the chosen title. The constructor fixes the
 * titles, images, level and the category names passed along on click, while the count lists arrive
 * later through the two setters. The counts are looked up by exact title match in getTwoCount or
 * getThreeCount during binding. The count lists only appear after refresh or refreshItems redraws
 * the rows.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.magmemsb.CheckPager;
import com.edu.magmemsb.R;
import com.edu.magmemsb.activity.SubCatActivity;
import com.edu.magmemsb.model.SubCatThreeResultItem;
import com.edu.magmemsb.model.SubCatTwoCountItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewholder> {
    Context context;
    ArrayList<String> titles, imagePaths;
    String mainCategory;
    String subCatTwo;
    String subCatThree;
    String subcat;
    /**
     * Unread counts for level-two titles, given through setSubCatTwoItems after construction and
     * read only when catLevel is 0.
     */
    ArrayList<SubCatTwoCountItem> subCatTwoItems;
    /**
     * Unread counts for level-three results, given through setSubCatThreeItems and read only when
     * catLevel is 1.
     */
    ArrayList<SubCatThreeResultItem> subCatThreeItems;
    String from;

    public MaterialAdapter(Context context, ArrayList<String> titles, ArrayList<String> imagePaths, int catLevel, String mainCategory, String subcat, String subCatTwo, String subCatThree, String from) {
        this.context = context;
        this.titles = titles;
        this.imagePaths = imagePaths;
        this.subcat = subcat;
        this.subCatTwo = subCatTwo;
        this.catLevel = catLevel;
        this.subCatThree = subCatThree;
        this.mainCategory = mainCategory;
        this.from = from;
    }

    /**
     * Field initializers run before the constructor body, so this 0 is always replaced by the
     * constructor's catLevel argument.
     */
    int catLevel = 0;

    @NonNull
    @Override
    public MaterialViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.material_single_row, parent, false);
        return new MaterialViewholder(view);
    }

    public class MaterialViewholder extends RecyclerView.ViewHolder {
        TextView titleView, countView;
        ImageView imageView;

        public MaterialViewholder(View view) {
            super(view);
            titleView = view.findViewById(R.id.cat_name_tv);
            imageView = view.findViewById(R.id.mat_iv);
            countView = view.findViewById(R.id.count_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MaterialViewholder viewholder, int position) {
        viewholder.titleView.setText(titles.get(position));
        String path = imagePaths.get(position);

        Log.e("imagpath","--"+imagePaths.get(position));
        Picasso.get().load(path).placeholder(R.drawable.magme_guru_trans_150).into(viewholder.imageView);
        // Hidden first so a recycled row never keeps a count from its previous title; it becomes
        // visible only when a positive count is found below.
        viewholder.countView.setVisibility(View.GONE);
        if (catLevel == 1) {
            if (subCatThreeItems != null && subCatThreeItems.size() > 0) {
                if (titles.get(position) != null) {
                    // The lookup parses unreadMaterials with Integer.parseInt, so a non-numeric
                    // value throws and the count just stays hidden. For example an unread value of
                    // "3" shows 3, while "0" or no matching title leaves the view hidden.
                    try {
                        int count = getThreeCount(titles.get(position));
                        if (count > 0) {
                            viewholder.countView.setVisibility(View.VISIBLE);
                            viewholder.countView.setText(count + "");
                        }
                    } catch (Exception e) {
                        Log.e("exception", "-- occurs");
                    }
                }
            } else {
                viewholder.countView.setVisibility(View.GONE);
            }
        }


        if (catLevel == 0) {
            if (subCatTwoItems != null && subCatTwoItems.size() > 0) {
                if (titles.get(position) != null) {
                    try {
                        int count = getTwoCount(titles.get(position));
                        if (count > 0) {
                            viewholder.countView.setVisibility(View.VISIBLE);
                            viewholder.countView.setText(count + "");
                        }
                    } catch (Exception e) {
                        Log.e("exception", "-- occurs");
                    }
                }
            } else {
                viewholder.countView.setVisibility(View.GONE);
            }
        }

        // The bind-time position is stored as text on the row and parsed back in onClick to find
        // the clicked title.
        viewholder.itemView.setTag(position + "");
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(context, SubCatActivity.class);

                // Level 0 opens SubCatActivity and level 1 opens CheckPager. The clicked title is
                // written into the adapter's own subCatTwo or subCatThree field, so it persists
                // for later clicks while the other field keeps its earlier value. Any other level
                // keeps the SubCatActivity intent with both fields unchanged.
                if (catLevel == 0) {
                    intent = new Intent(context, SubCatActivity.class);
                    subCatTwo = titles.get(clickedPosition);
                } else if (catLevel == 1) {
                    intent = new Intent(context, CheckPager.class);
                    subCatThree = titles.get(clickedPosition);
                }
                intent.putExtra("subcat", subcat);
                intent.putExtra("catLevel", catLevel);
                intent.putExtra("subCatTwo", subCatTwo);
                intent.putExtra("subCatThree", subCatThree);
                intent.putExtra("from", from);
                context.startActivity(intent);
                Log.e("subcat", subcat + "");
                Log.e("subCatTwo", subCatTwo + "");
                Log.e("subCatThree", subCatThree + "");

            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Does not notify the view; call refresh or refreshItems afterwards so the counts are drawn.
     */
    public void setSubCatTwoItems(ArrayList<SubCatTwoCountItem> subCatTwoItems) {
        this.subCatTwoItems = subCatTwoItems;
    }

    public void setSubCatThreeItems(ArrayList<SubCatThreeResultItem> subCatThreeItems) {
        this.subCatThreeItems = subCatThreeItems;

    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the parsed unread count of the first entry whose name equals title
     * exactly, or 0 when none matches. The list must be non-null, which onBindViewHolder checks
     * before calling.
     */
    public int getTwoCount(String title) {
        for (SubCatTwoCountItem subCatTwoCountItem : subCatTwoItems) {
            if (title.equals(subCatTwoCountItem.getSubCateTwo())) {
                return Integer.parseInt(subCatTwoCountItem.getUnreadMaterials());
            }
        }
        return 0;
    }

    /**
     * Same lookup as getTwoCount, over the level-three results.
     */
    public int getThreeCount(String title) {
        for (SubCatThreeResultItem item : subCatThreeItems) {
            if (title.equals(item.getSubCateThree())) {
                return Integer.parseInt(item.getUnreadMaterials());
            }

        }
        return 0;
    }


}
