// Stand-in for the mobile ads SDK: the native ad view; shows the headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.widget.TextView;

public class TemplateView extends android.widget.FrameLayout {
    public final TextView headlineView;

    public TemplateView(Context c, android.util.AttributeSet attrs) {
        super(c, attrs);
        addView(headlineView = new TextView(c));
    }

    public void setNativeAd(ads.NativeAd ad) { headlineView.setText(ad.headline); }
}
