/*
 * Gson maps a photosets.getPhotos JSON reply onto these classes: stat reports the outcome, and
 * photoset holds the set id and its photos. Each photo keeps its title, tags and three image URLs.
 */
package com.evvovik.uipack.Wallpaper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewWallPaperInfo {
    @SerializedName("photoset")
    public photoset photoset;
    @SerializedName("stat")
    public String stat;
    public class photoset{
        @SerializedName("id")
        public String id;
        /**
         * The JSON key is "photo"; the activity reads only title, tags and url_o from each entry.
         */
        @SerializedName("photo")
        public List<photo> photolist;

    }
    public class photo{
        @SerializedName("title")
        public String title;
        @SerializedName("tags")
        public String tags;
        @SerializedName("url_m")
        public String url_m;
        @SerializedName("url_o")
        public String url_o;
        @SerializedName("url_l")
        public String url_l;
    }
}
