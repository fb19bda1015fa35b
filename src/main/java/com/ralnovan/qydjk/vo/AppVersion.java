package com.ralnovan.qydjk.vo;

/**
 * The newest version of the app, as the update check returns it.
 */
public class AppVersion {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
