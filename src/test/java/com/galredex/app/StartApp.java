/*
 * Renders the home screen once against a live backend and dumps it. The backend URL comes from the
 * baseUrl system property, or from the value already in AppConstants when the property is unset.
 * The decor view is measured and laid out at exactly 480 by 800 so that it can be drawn off
 * screen. Native graphics mode lets draw produce real pixels, and the bitmap is then saved at full
 * PNG quality.
 */
package com.galredex.app;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import common.AppConstants;

/**
 * The start: plays the phone's part. Run with
 * mvn test -Dtest=StartApp -DbaseUrl=http://127.0.0.1:8080/ while a backend serves stubs/backend.
 * Prints the texts on the home screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppConstants.baseUrl = System.getProperty("baseUrl", AppConstants.baseUrl);
        MainActivity main = Backend.launch().get();
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks the tree depth-first in child order. It prints only text views for which isShown is
     * true, which means the view and all its ancestors are visible; hidden groups are still
     * walked.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
