/*
 * onResult receives a RequestResult tagged PAGE after the page has been appended, so the host then
 * reads it through RestClient.getPage.
 */
package de.dradeto.soft.rest;

import android.app.AlertDialog;

/**
 * Dialog that requests a JSON page through RestClient and is told when it is cached.
 */
public interface DialogHost {
    AlertDialog.Builder getBuilder();

    void onResult(RequestResult result);
}
