/*
 * Every static helper ignores its position argument and returns the same fixed value whatever is
 * passed, null included.
 */
package de.dradeto.soft.quickaction;

import android.view.Gravity;

/**
 * Where the pie menu is anchored. PieMenu draws the right half-disc, so the one position is
 * the left edge: its slices run clockwise from the top (270 degrees, PI/2 radians).
 */
public enum PieMenuPosition {
    DEFAULT;

    public static PieMenuPosition[] positions() {
        return values();
    }

    public static int defaultGravity(PieMenuPosition position) {
        // Centers the menu vertically against the left edge of its container.
        return Gravity.LEFT | Gravity.CENTER_VERTICAL;
    }

    // the right half: angles (counter-clockwise from the x axis) up to PI/2 or from 3*PI/2
    public static boolean containsAngle(PieMenuPosition position, double angle) {
        // Both bounds are inclusive, so PI/2 and 3*PI/2 count. For example, PI/4 and 7*PI/4 are
        // inside while PI is not; any negative angle also passes.
        return angle <= Math.PI / 2 || angle >= 3 * Math.PI / 2;
    }

    public static double startRadians(PieMenuPosition position) {
        return Math.PI / 2;
    }

    public static float startDegrees(PieMenuPosition position) {
        return 270.0f;
    }
}
