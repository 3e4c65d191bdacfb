// Stand-in for the image slider library's view: lists each slide's picture with its caption below it.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.denzcoskun.imageslider.models.SlideModel;

import java.util.List;

public class ImageSlider extends LinearLayout {

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the shown slides, in list order. */
    public void setImageList(List<SlideModel> slides) {
        removeAllViews();
        for (SlideModel slide : slides) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(slide.drawable);
            addView(image);
            TextView caption = new TextView(getContext());
            caption.setText(slide.caption);
            addView(caption);
        }
    }
}
