package com;

/**
 * One promoted app from photo_video_labs.php: its name, link, icon and store link. Saved and
 * loaded as JSON by StartActivity.
 */
public class AppItem {
    private String name;
    private String url;
    private String imageUrl;
    private String appUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
