/*
 * Lays items out in a grid whose column count follows the view's measured width. When the view is
 * inflated with android:columnWidth, that width is read in pixels at construction. Each measure
 * pass then divides the measured width by it to set the span count. Without the attribute, the
 * grid keeps the single column it starts with.
 */
package com.edu.magmemsb.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutofitRecyclerView extends RecyclerView {

    private GridLayoutManager layoutManager;
    /**
     * -1 means no column width was given, so onMeasure leaves the span count alone.
     */
    private int columnWidth = -1;

    public AutofitRecyclerView(Context context) {
        super(context);
        initLayoutManager(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayoutManager(context, attributeSet);
    }


    public AutofitRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initLayoutManager(context, attributeSet);
    }

    private void initLayoutManager(Context context, AttributeSet attributeSet)
    {
        if (attributeSet != null)
        {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attributeSet, attrsArray);
            // The dimension is converted to whole pixels, and -1 is returned when the attribute is
            // absent.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        // The grid starts with one span, which is kept until a measure pass with a positive column
        // width replaces it.
        layoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The super call must come first, because getMeasuredWidth is only valid after it has run.
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0)
        {
            // as many columns as fit the measured width, at least one
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            // Integer division drops any remainder, so a 1000 px wide view with a 300 px column
            // width gets 3 columns.
            layoutManager.setSpanCount(spanCount);
        }
    }
}
