/*
 * Holds a fixed set of 48 two-dimensional points, built once when the class loads, with every
 * coordinate between 0 and 1. The static initializer fills the list and then shuffles it. The
 * order is therefore random for each process but stays the same for every later call. getPoints
 * hands out that one shared list, so every caller sees the same order, and any change a caller
 * makes to it is seen by all the others.
 */
package com.brarorio.rusvpo.presentation.helpers;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PointCloud {

    /**
     * Nothing in this class reassigns it after class loading; only its contents can change,
     * through the reference getPoints returns.
     */
    private static List<PointF> points = new ArrayList<>();

    static {
        // Each pair is x then y; x runs from about 0.03 to 0.96 and y from about 0.21 to 0.92.
        points.add(new PointF(0.033333335f,  0.4213483f));
        points.add(new PointF(0.09166667f,  0.34269664f));
        points.add(new PointF(0.125f,  0.36797753f));
        points.add(new PointF(0.08611111f,  0.42977527f));
        points.add(new PointF(0.044444446f,  0.4775281f));
        points.add(new PointF(0.119444445f,  0.55617976f));
        points.add(new PointF(0.06944445f,  0.6235955f));
        points.add(new PointF(0.12222222f,  0.6123595f));
        points.add(new PointF(0.08055556f,  0.7247191f));
        points.add(new PointF(0.25f,  0.7247191f));
        points.add(new PointF(0.15277778f,  0.8707865f));
        points.add(new PointF(0.10277778f,  0.92134833f));
        points.add(new PointF(0.40555555f,  0.497191f));
        points.add(new PointF(0.5f,  0.4775281f));
        points.add(new PointF(0.6027778f,  0.497191f));
        points.add(new PointF(0.4f,  0.6123595f));
        points.add(new PointF(0.5138889f,  0.5674157f));
        points.add(new PointF(0.5611111f,  0.66853935f));
        points.add(new PointF(0.6527778f,  0.60674155f));
        points.add(new PointF(0.59166664f,  0.81179774f));
        points.add(new PointF(0.69166666f,  0.75f));
        points.add(new PointF(0.63611114f,  0.46629214f));
        points.add(new PointF(0.6805556f,  0.5449438f));
        points.add(new PointF(0.36666667f,  0.25561798f));
        points.add(new PointF(0.42222223f,  0.44382024f));
        points.add(new PointF(0.45277777f,  0.41853932f));
        points.add(new PointF(0.45833334f,  0.38202247f));
        points.add(new PointF(0.44444445f,  0.3511236f));
        points.add(new PointF(0.5138889f,  0.28651685f));
        points.add(new PointF(0.5611111f,  0.2752809f));
        points.add(new PointF(0.49166667f,  0.33426967f));
        points.add(new PointF(0.49722221f,  0.38202247f));
        points.add(new PointF(0.5361111f,  0.35955057f));
        points.add(new PointF(0.5277778f,  0.42696628f));
        points.add(new PointF(0.6f,  0.36797753f));
        points.add(new PointF(0.5611111f,  0.39325842f));
        points.add(new PointF(0.5638889f,  0.42696628f));
        points.add(new PointF(0.575f,  0.46067417f));
        points.add(new PointF(0.5972222f,  0.2247191f));
        points.add(new PointF(0.6472222f,  0.30898875f));
        points.add(new PointF(0.84166664f,  0.21348314f));
        points.add(new PointF(0.7222222f,  0.3764045f));
        points.add(new PointF(0.91944444f,  0.35955057f));
        points.add(new PointF(0.84166664f,  0.42696628f));
        points.add(new PointF(0.9527778f,  0.44101125f));
        points.add(new PointF(0.7861111f,  0.50842696f));
        points.add(new PointF(0.8666667f,  0.5505618f));
        points.add(new PointF(0.9638889f,  0.6516854f));

        // Uses the default random source, so a new order comes with each process start, and the
        // list is never reordered afterward.
        Collections.shuffle(points);
    }

    /**
     * Returns the list itself, not a copy, so mutating or reshuffling it changes what later
     * callers get.
     */
    public static List<PointF> getPoints() {
        return points;
    }
}
