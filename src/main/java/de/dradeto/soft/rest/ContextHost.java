package de.dradeto.soft.rest;

/**
 * Host of a JSON request that is told nothing when the result arrives (JsonPostTask.executeWithCookies).
 */
public interface ContextHost {
}
