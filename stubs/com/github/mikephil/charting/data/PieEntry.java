package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieEntry (not served): the value of one slice. */
public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public float getValue() {
        return getY();
    }
}
