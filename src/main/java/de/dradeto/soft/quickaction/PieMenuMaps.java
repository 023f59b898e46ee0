/*
 * The array is sized to the enum, so every ordinal has a slot, and any slot left unset holds 0.
 */
package de.dradeto.soft.quickaction;

/**
 * The switch map of PieMenu's position switches, by ordinal: case 2 is the menu anchored at the left edge.
 */
class PieMenuMaps {
    static final int[] positionCases = new int[PieMenuPosition.values().length];

    static {
        positionCases[PieMenuPosition.DEFAULT.ordinal()] = 2;
    }
}
