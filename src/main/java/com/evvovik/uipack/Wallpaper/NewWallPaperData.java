/*
 * Holds one grid row: either a photo with its title, tag and image paths, or an ad row marked only
 * by type. The activity fills it from each Flickr photo, and the adapter reads type to choose a
 * layout and reads the paths when a tile is tapped.
 */
package com.evvovik.uipack.Wallpaper;

public class NewWallPaperData {


    public String title;
    public String discription;
    public String imagpath;
    public String bigimagepath;
    /**
     * 1 marks a photo and 2 to 4 mark ad rows in the adapters; the default 0 matches the adapters'
     * loading type, so every row needs an explicit type.
     */
    public int type;
    public int favcount;

    /**
     * Used for log output; tag and large are not included.
     */
    @Override
    public String toString() {
        return "NewWallPaperData{" +
                                "title='" + title +
                                "'discription='" + discription + '\'' +
                                ", imagpath='" + imagpath + '\'' +
                                ", bigimagepath='" + bigimagepath + '\'' +
                                ", type=" + type +
                                ", favcount=" + favcount +
                                '}';
    }

    public String getBigimagepath() {
        return bigimagepath;
    }

    public void setBigimagepath(String bigimagepath) {
        this.bigimagepath = bigimagepath;
    }

    public int getFavcount() {
        return favcount;
    }

    public void setFavcount(int favcount) {
        this.favcount = favcount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getImagpath() {
        return imagpath;
    }

    public void setImagpath(String imagpath) {
        this.imagpath = imagpath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * tag and large are private with accessors, unlike the public fields above, and the activity
     * fills large from the same url_o value as the image paths.
     */
    private String tag;

    public void setTag(String tag) {
        this.tag = tag;
    }
    private String large;
    public void setLarge(String large) {
        this.large = large;
    }
    public String getLarge() {
         return large;
    }
    public String getTag(){
        return tag;
    }
}
