package com.fenvovel.data.datatypes.poi;

/**
 * Counts of a POI: count, rank and score.
 */
public class PoiMetric {
    public int count;
    public int rank;
    public double score;
}
