/*
 * RestClient.loadUrl starts an HttpGetTask only for LINK.
 */
package de.dradeto.soft.rest;

/**
 * Kind of a request that Portal asks RestClient to load.
 */
public enum RequestType {
    LINK
}
