package com;

/**
 * One entry of a category feed: an image url (DP, wallpaper) or a status text.
 */
public class StatusEntry {
    private String url;
    private String text;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
