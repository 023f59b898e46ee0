/*
 * Holds menu ids as int constants, one for the cast player menu and one named main.
 */
package de.dradeto.soft;

public final class MenuIds { 
	public static final int cast_player_menu = 0x7f100000; 
	public static final int main = 0x7f100001; 
}
