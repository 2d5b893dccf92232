/*
 * Grid adapter that pairs each name with the drawable at the same index and shows both in a cell.
 * A tap on a cell shows a short toast naming it.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.magmemsb.R;

public class MaterialRecycle extends BaseAdapter {
    String[] names;
    Context context;
    Integer[] images;
    /**
     * Static, so each construction replaces the inflater shared by all instances with one from the
     * newest context.
     */
    private static LayoutInflater inflater = null;

    public MaterialRecycle(Context context, String[] names, Integer[] images) {
        this.context = context;
        this.names = names;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates and fills a new row, so convertView is not reused. images needs at
        // least as many entries as names, because getCount uses names.length.
        Holder holder = new Holder();
        View rowView;

        rowView = inflater.inflate(R.layout.grid_layout, null);
        holder.nameView = rowView.findViewById(R.id.os_texts);
        holder.imageView = rowView.findViewById(R.id.os_images);

        holder.nameView.setText(names[position]);
        holder.imageView.setImageResource(images[position]);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "You Clicked " + names[position], Toast.LENGTH_SHORT).show();
            }
        });
        return rowView;
    }

    public class Holder {
        TextView nameView;
        ImageView imageView;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, not the name.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
