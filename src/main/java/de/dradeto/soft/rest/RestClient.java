/*
 * Process-wide singleton that starts HTTP, XML and JSON request tasks with the shared cookie store
 * and receives their results. Each dispatch or handle method first keeps the task's cookie store,
 * then routes by the task's tag. String results go by EventCode to Portal's static callbacks, the
 * XML start list goes to Portal.onListLoaded, and JSON comments pages go into the pages cache and
 * then to the waiting host. setPortal must come first, or string and list results are dropped
 * after their cookies are kept. The page cache grows in arrival order and is emptied only by
 * clearEntries.
 */
package de.dradeto.soft.rest;

import android.net.Uri;

import de.dradeto.soft.AppSettings;
import de.dradeto.soft.EventCode;
import de.dradeto.soft.Portal;
import de.dradeto.soft.ResultType;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Starts every request task with the session's cookies and routes each result to its handler.
 */
public class RestClient {
    public static int callCount;

    /**
     * Created lazily under the class lock in getInstance and never reset, so the cookies, list
     * state and cached pages outlive any single caller.
     */
    private static RestClient instance = null;

    /**
     * Starts null and is replaced only by a non-null store from a finished task, through
     * keepCookies.
     */
    private CookieStore cookieStore = null;
    private Portal portal = null;
    private String listUrl = null;
    /**
     * Set by loadList and cleared only when handleDocumentResponse receives a LIST document, so
     * isReady stays false until that result arrives.
     */
    private boolean listLoading = false;
    /**
     * -1 until selectItem is called.
     */
    private int selectedItem = -1;
    /**
     * Index equals arrival order: page 0 is the first page that came back. getPage returns null
     * past the end.
     */
    private ArrayList<Feed> pages = new ArrayList<Feed>();

    private RestClient() {
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public void setPortal(Portal portal) {
        this.portal = portal;
    }

    public void loadList(String url) {
        // The URL is remembered so that reloadList can request the same list again; before any
        // loadList, reloadList passes null.
        listUrl = url;
        listLoading = true;
        new XmlGetTask(this, ResultType.LIST, url).executeWithCookies(cookieStore);
    }

    public void loadUrl(String url, RequestType type) {
        // Any other request type starts nothing.
        if (type == RequestType.LINK) {
            new HttpGetTask(this, EventCode.LINK, url).startRequest(cookieStore);
        }
    }

    public boolean isReady() {
        return !listLoading;
    }

    // keeps the shown list current
    public void reloadList() {
        loadList(listUrl);
    }

    // keeps the session's cookies alive
    public void keepSessionAlive() {
        new HttpGetTask(this, EventCode.POLL, AppSettings.getHostUrl(false) + "poll").startRequest(cookieStore);
    }

    public void postMessage(String recipient, String message) {
        // Recipient and message travel as POST parameters; the reply comes back through dispatch
        // under MESSAGE.
        HttpPostTask task = new HttpPostTask(this, EventCode.MESSAGE, AppSettings.getHostUrl(false) + "message", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("recipient", recipient);
        params.put("message", message);
        task.setHeaders(new HashMap<String, String>());
        task.setParams(params);
        task.startRequest(cookieStore);
    }

    public RestClient loadHPlaylist() {
        return this;
    }

    public RestClient loadWatchlist() {
        return this;
    }

    public void selectItem(int which) {
        selectedItem = which;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    // requests the comments page with that key; it is cached after the last one, and the dialog shows it
    public void fetchForUser(String key, DialogHost host) {
        // Both overloads build the same request; the host type decides whether the result later
        // reaches dispatchJsonResultAsync (DialogHost) or dispatchJsonResult (ContextHost).
        commentsTask(key).executeWithCookiesAndListener(cookieStore, host);
    }

    // the first page: the host opens the comments once it is cached
    public void fetchForUser(String key, ContextHost host) {
        commentsTask(key).executeWithCookies(cookieStore, host);
    }

    private JsonPostTask commentsTask(String key) {
        // The key is URI-encoded, so a key such as "a b&c" becomes "a%20b%26c" and cannot add
        // query parameters.
        return new JsonPostTask(this, ResultType.PAGE, AppSettings.getHostUrl(false) + "comments?page=" + Uri.encode(key));
    }

    public Feed getPage(int page) {
        // An index at or past the end, e.g. 2 with two pages cached, yields null rather than an
        // exception.
        if (page < pages.size()) {
            return pages.get(page);
        }
        return null;
    }

    public void clearEntries() {
        pages.clear();
    }

    public void dispatchTaskResponse(HttpGetTask task, String result) throws InterruptedException {
        // Cookies are kept before dispatching so that any request the callback starts already
        // carries the updated session. The overloads below differ only in the task type.
        keepCookies(task.getCookieStore());
        dispatch(task.getRequest(), result);
    }

    public void dispatchTaskResponse(HttpPostTask task, String result) throws InterruptedException {
        keepCookies(task.getCookieStore());
        dispatch(task.getRequest(), result);
    }

    public void dispatchTaskResponse(HttpUrlConnectionTask task, String result) throws InterruptedException {
        keepCookies(task.getCookieStore());
        dispatch(task.getRequest(), result);
    }

    public void dispatchByType(UrlLoadTask task, String result) throws InterruptedException {
        keepCookies(task.getCookieStore());
        dispatch(task.getRequest(), result);
    }

    public void dispatchByKind(UrlPostTask task, String result) throws InterruptedException {
        keepCookies(task.getCookieStore());
        dispatch(task.getRequest(), result);
    }

    public void handleDocumentResponse(XmlGetTask task, Document result) throws InterruptedException {
        keepCookies(task.getCookieStore());
        // Only LIST results clear the loading flag and reach Portal; a document with another tag
        // only updates cookies.
        if (task.getResultHandler() == ResultType.LIST) {
            listLoading = false;
            if (portal != null) {
                // The document is passed on as is, including null when the response was not XML.
                Portal.onListLoaded(portal, result);
            }
        }
    }

    public void dispatchJsonResult(JsonPostTask task, JSONObject result, ContextHost host)
            throws InterruptedException, JSONException {
        keepCookies(task.getCookieStore());
        // A null object or another tag leaves both the cache and the host untouched, so the host
        // is never told.
        if (result != null && task.getResultHandler() == ResultType.PAGE) {
            // The page is appended before notifying, so when onPageCached runs the host finds it
            // at index pages.size() - 1.
            pages.add(toFeed(result));
            host.onPageCached();
        }
    }

    public void dispatchJsonResultAsync(JsonPostTask task, JSONObject result, DialogHost host)
            throws InterruptedException, JSONException {
        keepCookies(task.getCookieStore());
        if (result != null && task.getResultHandler() == ResultType.PAGE) {
            pages.add(toFeed(result));
            // Same order as the ContextHost path: the page is cached before the dialog hears of
            // it.
            host.onResult(new RequestResult(ResultType.PAGE));
        }
    }

    // a task has the store it was given, or its client's own after the first response: that one is the session
    private void keepCookies(CookieStore store) {
        if (store != null) {
            cookieStore = store;
        }
    }

    private void dispatch(EventCode code, String result) {
        // Without a Portal the result is dropped; the caller has already kept the cookies.
        if (portal == null) {
            return;
        }
        switch (code) {
            case LINK:
                Portal.onLinkLoaded(portal, result);
                break;
            case MESSAGE:
                Portal.onMessagePosted(portal, result);
                break;
            default:
                // POLL: only the cookies count
                break;
        }
    }

    // {"next": "<key of the next page, \"\" on the last>", "comments": [{"avatar": "<url>", "date": "<date>", "body": "<html>", "replies": [<comment>, ...]}, ...]}
    private static Feed toFeed(JSONObject json) throws JSONException {
        // Top-level comments keep their JSON order. "comments", "avatar", "date" and "body" are
        // required (getJSONArray and getString throw JSONException when one is absent), while
        // "replies" and "next" are optional and "next" defaults to "". Replies are read one level
        // deep only.
        ArrayList<TreeNode> items = new ArrayList<TreeNode>();
        JSONArray comments = json.getJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            TreeNode node = toNode(comment, false);
            JSONArray replies = comment.optJSONArray("replies");
            if (replies != null) {
                // addChild puts each child first
                for (int j = replies.length() - 1; j >= 0; j--) {
                    // Walking from the end with a prepending addChild leaves the children in JSON
                    // order: for [re1, re2], re2 goes in first and re1 in front of it, giving
                    // [re1, re2].
                    node.addChild(toNode(replies.getJSONObject(j), true));
                }
            }
            items.add(node);
        }
        return new Feed(items, json.optString("next"));
    }

    private static TreeNode toNode(JSONObject comment, boolean reply) throws JSONException {
        // The avatar URL becomes the title, the date the value and the body HTML the key; the flag
        // marks a reply.
        TreeNode node = new TreeNode(reply);
        node.setTitle(comment.getString("avatar"));
        node.setValue(comment.getString("date"));
        node.setKey(comment.getString("body"));
        return node;
    }
}
