package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's PieChart (not served): a view that draws the slices of its PieData in the
 * data set's colours, each with its value as the data's formatter writes it.
 */
public class PieChart extends View {
    private PieData data;
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Draws only wedges and values, without the centre hole, legend, description and entry labels
     * that the library draws by default, and draws nothing without data, where the library shows a
     * no-data text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (PieEntry entry : set.getEntries()) {
            total += entry.getValue();
        }
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        RectF oval = new RectF(left, top, left + size, top + size);
        float radius = size / 2f;
        float density = getResources().getDisplayMetrics().density;
        // Values are always white here; the library uses the data set's value colour, which is
        // black by default.
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(set.getValueTextSize() * density);
        float angle = 270;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = 360f * entry.getValue() / total;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            if (entry.getValue() > 0) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = oval.centerX() + (float) Math.cos(middle) * radius * 0.6f;
                float y = oval.centerY() + (float) Math.sin(middle) * radius * 0.6f;
                String label = data.getValueFormatter().getFormattedValue(entry.getValue(), entry, 0, viewPortHandler);
                canvas.drawText(label, x, y, valuePaint);
            }
            angle += sweep;
        }
    }
}
