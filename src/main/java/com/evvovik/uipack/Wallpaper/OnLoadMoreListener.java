/*
 * The adapter calls onLoadMore when scrolling comes near the list's end.
 */
package com.evvovik.uipack.Wallpaper;

public interface OnLoadMoreListener {
    void onLoadMore();
}
