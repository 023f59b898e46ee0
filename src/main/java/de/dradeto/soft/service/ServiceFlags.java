/*
 * One static boolean shared by the whole process; it starts false.
 */
package de.dradeto.soft.service;

public class ServiceFlags {
	public static boolean enabled;
}
