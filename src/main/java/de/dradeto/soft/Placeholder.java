/*
 * Empty final class with no members or behavior.
 */
package de.dradeto.soft;

public final class Placeholder {
}
