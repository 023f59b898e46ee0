/*
 * The callback carries no page: the host reads the new page back through RestClient.getPage.
 */
package de.dradeto.soft.rest;

/**
 * Host of a JSON request (JsonPostTask.executeWithCookies): told once RestClient has cached the page that came back.
 */
public interface ContextHost {
	void onPageCached();
}
