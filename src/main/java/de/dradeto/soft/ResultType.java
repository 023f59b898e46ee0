/*
 * Enum with exactly two constants, so a switch on it must handle both.
 */
package de.dradeto.soft;

/**
 * Handler tag of a document or JSON request: an item list or a comments page.
 */
public enum ResultType {
    LIST,
    PAGE
}
