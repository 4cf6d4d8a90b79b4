package com.evvovik.uipack.Icon;

/**
 * One icon grid cell: its title and its drawable's resource id.
 */
public class ListData {
    private String title;
    private int imgResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
