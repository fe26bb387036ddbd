package unnamed;

/**
 * How BaseMessageActivity sets up a chat screen's toolbar: its title and whether it shows a
 * back navigation icon.
 */
public class ToolbarOptions {

    /**
     * String resource of the title; 0 leaves the title as it is.
     */
    public int titleId = 0;

    /**
     * Drawable resource of the navigation icon; 0 keeps the toolbar's own.
     */
    public int navigationIconId = 0;

    public boolean showNavigation = true;
}
