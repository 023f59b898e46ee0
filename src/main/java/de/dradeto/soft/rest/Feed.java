package de.dradeto.soft.rest;

import java.util.List;

/**
 * One page of comments: its TreeNodes and the key of the next page ("" on the last page).
 */
public class Feed {
    private List<TreeNode> items;
    private String title;

    Feed(List<TreeNode> items, String title) {
        this.items = items;
        this.title = title;
    }

    public List<TreeNode> getItems() {
        return items;
    }

    public boolean hasTitle() {
        return !title.equals("");
    }

    public String getTitle() {
        return title;
    }
}
