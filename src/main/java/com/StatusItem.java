/*
 * A plain holder of five strings, filled through setters and read through getters. Three getters
 * go by other names than their fields: thumb is read by getThumbnailUrl, check by getNewLabel and
 * data by getAdText.
 */
package com;

/**
 * One category of a home tile: its name, feed url, thumbnail, "new" label and ad text.
 */
public class StatusItem {
    private String name;
    private String url;
    private String thumb;
    private String check;
    private String data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNewLabel() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getAdText() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
