/*
 * Integer identifiers for two preference entries, the caption preference and the shared settings.
 */
package de.dradeto.soft;

public final class PreferenceIds {
    public static final int caption_preference=0x7f060000;
    public static final int shared_settings=0x7f060001;
}
