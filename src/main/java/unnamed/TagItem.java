package unnamed;

/**
 * One label shown by TagView: its text and how it looks. A deletable tag can be removed by a
 * tap.
 */
public class TagItem {

    public String text;
    public boolean isDeletable;
    public int textColor;
    public int backgroundColor;
    /**
     * In sp.
     */
    public float textSize;
    /**
     * Corner radius in dp.
     */
    public float radius;

    public TagItem(String text) {
        this.text = text;
    }
}
