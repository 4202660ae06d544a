package com;

/**
 * One video of a feed: its title, url (the id the player opens), thumbnail and size in MB.
 */
public class VideoItem {
    private String title;
    private String url;
    private String thumb;
    private String size;

    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
