/*
 * A single mutable static int, zero by default, that any code can read or write.
 */
package de.dradeto.soft.quickaction;

public class InflaterFlags {
    public static int value = 0;
}
