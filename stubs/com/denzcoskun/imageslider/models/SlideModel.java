// Stand-in for the image slider library's slide model: one picture and its caption.
package com.denzcoskun.imageslider.models;

public class SlideModel {
    public int drawable;
    public String caption;

    public SlideModel(int drawable, String caption) {
        this.drawable = drawable;
        this.caption = caption;
    }
}
