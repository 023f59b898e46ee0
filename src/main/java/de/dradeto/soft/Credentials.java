/*
 * Holds a name, token and URL as one set of credentials. No setters are shown, so the values stay
 * as given. isComplete reports whether all three are non-empty.
 */
package de.dradeto.soft;

public class Credentials {
    private String name;
    private String url;
    private String token;

    /**
     * The arguments come in the order name, token, url, which is not the order the fields are
     * declared in.
     */
    public Credentials(String name, String token, String url) {
        this.name = name;
        this.token = token;
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Calls equals on each field, so a null name, token or URL throws NullPointerException rather
     * than returning false.
     */
    public boolean isComplete() {
        return !(this.name.equals("") || this.token.equals("") || this.url.equals(""));
    }

    public String getName() {
        return this.name;
    }

    public String getToken() {
        return this.token;
    }
}
