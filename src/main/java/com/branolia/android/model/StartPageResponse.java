/*
 * Holds one start page URL, read and written through a plain getter and setter.
 */
package com.branolia.android.model;

public class StartPageResponse {

    private String startPageUrl;

    public String getStartPageUrl() {
        return startPageUrl;
    }

    public void setStartPageUrl(String startPageUrl) {
        this.startPageUrl = startPageUrl;
    }
}
