package de.dradeto.soft;

/**
 * Holds the gtm_analytics resource id.
 */
public final class AnalyticsResources {

	/**
	 * Resource id.
	 */
	public static final int gtm_analytics = 2131165184;
}
