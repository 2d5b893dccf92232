package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description (not served): the chart's description label, on or off. */
public class Description extends ComponentBase {
}
