/*
 * Holds one video item parsed from an XML element. Each child element's name is matched, ignoring
 * case, against a static table of tag names, and its text fills the matching field. String fields
 * default to empty, and position and code default to -1. Some setters derive further state:
 * setHidden sets a code, and setUrl rewrites matching host URLs and sets a code. After parsing, an
 * entry that has both a position and a message is marked as loading.
 */
package de.dradeto.soft;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VideoEntry {
    
    /**
     * The constructor uses these indices for the fields: 0 enabled, 1 title, 2 description, 3 and
     * 5 caption, 4 url, 6 visible, 7 message, 8 position, 9 locked, 10 checked, 11 hidden, 12
     * hint, 13 label, 14 subtitle, 15 sticky, 16 selectable. setUrl uses 17, 18 and 19 as URL
     * suffixes.
     */
    private static final String[] strings = { decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")) };

    private boolean checked;
    private String message;
    private boolean loading;
    private String hint;
    private boolean visible;
    /**
     * -1 means no position. The constructor's loading check reads this value.
     */
    private int position;
    private boolean selectable;
    private String title;
    private String caption;
    private String description;
    private String url;
    private boolean locked;
    private String subtitle;
    private boolean enabled;
    private boolean expanded;
    private boolean hidden;
    private int code;
    private String label;
    private boolean sticky;

    /**
     * Builds an entry that holds only the defaults set by reset.
     */
    public VideoEntry() {
        reset();
    }

    /**
     * A single-character input is XORed with 11 before decode runs. Inputs of any other length are
     * returned as they are.
     */
    private static char[] toChars(String encoded) {
        char[] tmp = encoded.toCharArray();
        if (tmp.length == 1) {
            tmp[0] = (char) (tmp[0] ^ 11);
        }
        return tmp;
    }

    /**
     * Returns the key for a position in the five-step cycle. decode passes only 0 to 4, so 4 is
     * the only position that falls to the default.
     */
    private static int getChar(int pos) {
        switch(pos) {
            case 0:
                return 88;
            case 1:
                return 69;
            case 2:
                return 114;
            case 3:
                return 96;
            default:
                return 11;
        }
    }

    /**
     * Changes the given array in place, XORing each character with getChar(i % 5). The result is
     * interned, so equal tag names share one instance.
     */
    private static String decode(char[] oldTmp) {
        int i = 0;
        while (oldTmp.length > i) {
            oldTmp[i] = (char) (oldTmp[i] ^ getChar(i % 5));
            i++;
        }
        return new String(oldTmp).intern();
    }

    /**
     * Sets strings to empty, position and code to -1, selectable to true and every other flag to
     * false. Both constructors call this first, so fields that the XML never mentions still hold
     * defined values.
     */
    private void reset() {
        this.title = "";
        this.caption = "";
        this.hint = "";
        this.url = "";
        this.description = "";
        this.code = -1;
        this.checked = false;
        this.hidden = false;
        this.selectable = true;
        this.sticky = false;
        this.loading = false;
        this.position = -1;
        this.message = "";
        this.visible = false;
        this.subtitle = "";
        this.locked = false;
        this.label = "";
        this.expanded = false;
        this.enabled = false;
    }

    /**
     * A null itemNode leaves every default in place. A child element with no content yields the
     * default for its field, except for the hidden tag, which sets hidden to true whenever it
     * appears.
     */
    public VideoEntry(Node itemNode) {
        // The flag is read only once. A non-zero value stops the loop at the first child, before
        // any field is set.
        int pendingFlag = BaseActivity.pendingFlag;
        reset();
        if (itemNode != null) {
            Node child = null;
            String nodeName;
            NodeList list = itemNode.getChildNodes();
            boolean isTitle = false;
            int index = 0;
            // Later children with the same tag overwrite earlier values, because each match simply
            // calls the setter again.
            while (index < list.getLength()) {
                child = list.item(index);
                nodeName = child.getNodeName();
                isTitle = nodeName.equalsIgnoreCase(strings[1]);
                if (pendingFlag != 0)
                    break;
                if (isTitle) {
                    setTitle(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[3]) || nodeName.equalsIgnoreCase(strings[5])) {
                    setCaption(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[12])) {
                    setHint(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[4])) {
                    setUrl(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[2])) {
                    setDescription(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[10])) {
                    setChecked(child.getFirstChild() != null ? child.getFirstChild().getNodeValue().equals("") : false);
                }
                if (nodeName.equalsIgnoreCase(strings[11])) {
                    setHidden(true);
                }
                if (nodeName.equalsIgnoreCase(strings[16])) {
                    // Boolean.parseBoolean gives true only for the text "true" in any case, so any
                    // other text gives false. An element with no content keeps selectable true.
                    setSelectable(child.getFirstChild() != null ? Boolean.parseBoolean(child.getFirstChild().getNodeValue()) : true);
                }
                if (nodeName.equalsIgnoreCase(strings[15])) {
                    setSticky(child.getFirstChild() != null ? child.getFirstChild().getNodeValue().equals("") : false);
                }
                if (nodeName.equalsIgnoreCase(strings[8])) {
                    // Non-numeric text makes Integer.valueOf throw NumberFormatException, which
                    // ends the whole constructor. An element with no content gives -1.
                    setPosition(child.getFirstChild() != null ? Integer.valueOf(child.getFirstChild().getNodeValue()).intValue() : -1);
                }
                if (nodeName.equalsIgnoreCase(strings[7])) {
                    setMessage(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[6])) {
                    setVisible(child.getFirstChild() != null ? child.getFirstChild().getNodeValue().equals("") : false);
                }
                if (nodeName.equalsIgnoreCase(strings[14])) {
                    setSubtitle(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase(strings[9])) {
                    setLocked(child.getFirstChild() != null ? child.getFirstChild().getNodeValue().equals("") : false);
                }
                if (nodeName.equalsIgnoreCase(strings[13])) {
                    setLabel(child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
                }
                if (nodeName.equalsIgnoreCase("")) {
                    setExpanded(child.getFirstChild() != null ? child.getFirstChild().getNodeValue().equals("") : false);
                }
                if (nodeName.equalsIgnoreCase(strings[0])) {
                    setEnabled(child.getFirstChild() != null ? child.getFirstChild().getNodeValue().equals("") : false);
                }
                index++;
                if(pendingFlag == 0)
                    continue;
            }
            // Loading is derived here rather than read from the XML. For example, position 3 with
            // a non-empty message gives loading true, while position -1 leaves it false.
            if (this.position != -1 && !this.message.equals("")) {
                setLoading(true);
            }
        }
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * A null argument leaves the hint empty instead of storing null. setDescription, setCaption
     * and setTitle follow the same pattern.
     */
    public void setHint(String hint) {
        this.hint = "";
        if (hint != null) {
            this.hint = hint;
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Also checks for null, although setDescription never stores null.
     */
    public boolean hasDescription() {
        return this.description != null && !this.description.equals("");
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * If the URL contains AppSettings.getHostUrl(true) and ends with suffix 19, that suffix is
     * replaced by suffix 18 and code becomes 10003. Suffix 17 is handled the same way. A null
     * argument gives an empty URL and leaves code unchanged.
     */
    public void setUrl(String url) {
        this.url = "";
        if (url != null) {
            this.url = url;
            if (this.url.contains(AppSettings.getHostUrl(true)) && this.url.endsWith(strings[19])) {
                this.url = AppSettings.stripSuffix(this.url, strings[19]);
                this.url += strings[18];
                setCode(10003);
                // When pendingFlag is 0, the method returns after the first rewrite and skips the
                // second check. Otherwise the rewritten URL is tested again.
                if(BaseActivity.pendingFlag == 0)
                    return;
            }
            if (this.url.contains(AppSettings.getHostUrl(true)) && this.url.endsWith(strings[17])) {
                this.url = AppSettings.stripSuffix(this.url, strings[17]);
                this.url += strings[18];
                setCode(10003);
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setDescription(String description) {
        this.description = "";
        if (description != null) {
            this.description = description;
        }
    }

    /**
     * Code is reset to -1 first, so setHidden(false) clears an earlier 10002 and also any 10003
     * that setUrl set.
     */
    public void setHidden(boolean hidden) {
        setCode(-1);
        this.hidden = hidden;
        if (hidden) {
            setCode(10002);
        }
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Stores the label trimmed, so "  Live " becomes "Live".
     */
    public void setLabel(String label) {
        this.label = label;
        this.label = this.label.trim();
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean hasSubtitle() {
        return !this.subtitle.equals("");
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setCaption(String caption) {
        this.caption = "";
        if (caption != null) {
            this.caption = caption;
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTitle(String title) {
        this.title = "";
        if (title != null) {
            this.title = title;
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True for any non-empty URL, including one that setUrl has rewritten.
     */
    public boolean hasUrl() {
        return this.url != null && !this.url.equals("");
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getHint() {
        return this.hint;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isSticky() {
        return this.sticky;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public boolean hasLabel() {
        return !this.label.equals("");
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns -1 by default, 10002 after setHidden(true) and 10003 after setUrl rewrites a host
     * URL. setCode can also set any value directly.
     */
    public int getCode() {
        return this.code;
    }
}
