// Stand-in for the image slider library's slide model: one picture and its caption.
package slider;

public class SlideItem {
    public int drawable;
    public String caption;

    public SlideItem(int drawable, String caption) {
        this.drawable = drawable;
        this.caption = caption;
    }
}
