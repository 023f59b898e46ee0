/*
 * A mutable tree node holding several string fields, a list of children and an expanded flag. Both
 * constructors run reset, so every string starts empty rather than null and the child list always
 * exists. addChild inserts at index 0, so children come back in reverse order: adding A then B
 * gives [B, A]. getChildren returns the live list, so changes made through it change this node.
 */
package de.dradeto.soft.rest;

import java.util.ArrayList;

/**
 Древовидная структура
 */

public class TreeNode {
    private String label;
    private String title;
    private String description;
    private String key;
    private String value;
    private String url;
    private ArrayList<TreeNode> children ;
    private boolean expanded;

    public TreeNode() { reset(); }
    public TreeNode(boolean expanded) {
        reset();
        setExpanded(expanded);
    }

    /**
     * Private, so the flag can be set only through the boolean constructor.
     */
    private void setExpanded(boolean expanded) { this.expanded = expanded; }

    private void reset() {
        this.label = "";
        this.title = "";
        this.description = "";
        this.value = "";
        this.key = "";
        this.url = "";
        this.children = new ArrayList<TreeNode>();
        this.expanded = false;
    }

    public String getValue() { return value; }
    public void addChild(TreeNode val) { children.add(0, val); }
    public void setKey(String key) { this.key = key;}
    public void setLabel(String label) { this.label = label; }
    public String getTitle() { return title; }
    public void setValue(String value) { this.value = value; }
    public String getLabel() { return label; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<TreeNode> getChildren() { return children; }
    public boolean isExpanded() { return expanded; }
    public String getKey() { return key; }
}
