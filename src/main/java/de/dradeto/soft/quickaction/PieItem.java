/*
 * The constructor works out the sine and cosine of both slice boundaries once, so callers read
 * them without recomputing; the end angle itself is not stored.
 */
package de.dradeto.soft.quickaction;

import android.graphics.Bitmap;

/**
 * One slice of the pie menu: the QuickActionItem it shows and the angles it spans.
 */
public class PieItem {
    /**
     * ARGB colors with alpha 0xCC, about 80 percent opaque; every slice uses the same pair.
     */
    private static final int COLOR = 0xCC333333;
    private static final int SELECTED_COLOR = 0xCC0099CC;

    private final QuickActionItem item;
    private final double startRadians;
    private final float startDegrees;
    private final double startSin;
    private final double startCos;
    private final double endSin;
    private final double endCos;

    /**
     * The radians and degrees arguments describe the same boundaries in two units, and endDegrees
     * is accepted but not kept. For example, a slice from PI/2 to 0 gives startSin 1, startCos
     * about 0, endSin 0 and endCos 1.
     */
    public PieItem(QuickActionItem item, double startRadians, double endRadians, float startDegrees, float endDegrees) {
        this.item = item;
        this.startRadians = startRadians;
        this.startDegrees = startDegrees;
        startSin = Math.sin(startRadians);
        startCos = Math.cos(startRadians);
        endSin = Math.sin(endRadians);
        endCos = Math.cos(endRadians);
    }

    public QuickActionItem getItem() {
        return item;
    }

    public double getStartSin() {
        return startSin;
    }

    public double getEndSin() {
        return endSin;
    }

    public double getStartCos() {
        return startCos;
    }

    public double getEndCos() {
        return endCos;
    }

    public double getStartRadians() {
        return startRadians;
    }

    public float getStartDegrees() {
        return startDegrees;
    }

    /**
     * The label is the wrapped item's title.
     */
    public String getLabel() {
        return item.getTitle();
    }

    /**
     * Returns the same color for every slice, whatever its item.
     */
    public int getColor() {
        return COLOR;
    }

    public int getSelectedColor() {
        return SELECTED_COLOR;
    }

    // the items carry no icons
    public Bitmap getIcon() {
        return null;
    }

    public Bitmap getSelectedIcon() {
        return null;
    }
}
