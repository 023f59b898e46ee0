/*
 * The constructor is package-private, so only the rest package builds Feeds (RestClient.toFeed).
 * nextKey must not be null, because hasNextPage calls equals on it; toFeed passes optString's
 * result, which is "" when "next" is absent.
 */
package de.dradeto.soft.rest;

import java.util.List;

/**
 * One page of comments: its TreeNodes and the key of the next page ("" on the last page).
 */
public class Feed {
    private List<TreeNode> items;
    private String nextKey;

    Feed(List<TreeNode> items, String nextKey) {
        this.items = items;
        this.nextKey = nextKey;
    }

    public List<TreeNode> getItems() {
        return items;
    }

    public boolean hasNextPage() {
        return !nextKey.equals("");
    }

    public String getNextKey() {
        return nextKey;
    }
}
