package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart's ViewPortHandler (not served): only handed to value formatters here. */
public class ViewPortHandler {
}
