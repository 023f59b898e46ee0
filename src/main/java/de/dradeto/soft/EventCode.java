/*
 * Three request tags with no fields or behaviour of their own; the routing they select lives in
 * RestClient.
 */
package de.dradeto.soft;

/**
 * Tag of a request that RestClient starts; its result is routed by it.
 */
public enum EventCode {
    LINK,
    POLL,
    MESSAGE
}
