/*
 * Pager adapter that shows one slide per drawable resource id in the list. instantiateItem
 * inflates the slide, adds it to the pager and returns the view itself as the page key.
 * isViewFromObject compares against that key, and destroyItem removes it.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.edu.magmemsb.R;

import java.util.ArrayList;

public class SlideAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private ArrayList<Integer> slideImages;

    public SlideAdapter(Context context, ArrayList<Integer> slideImages) {
        this.inflater = LayoutInflater.from(context);
        this.slideImages = slideImages;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because the key returned by instantiateItem is the page view itself.
        return view.equals(o);
    }

    @Override
    public int getCount() {
        return slideImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.slide, container, false);
        ImageView imageView = view.findViewById(R.id.image);

        imageView.setImageResource(slideImages.get(position));
        // Inserted at index 0; the pager finds pages through the returned key, not through child
        // order.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
