package com.evvovik.uipack.Wallpaper;

public class Constant1 {

    /**
     * A compile-time constant, so classes using it hold their own copy until they are rebuilt.
     */
    public static final String BG_FILE_NAME = "";
}
