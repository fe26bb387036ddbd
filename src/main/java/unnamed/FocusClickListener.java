package unnamed;

/**
 * Tap on a header's follow button; the screen toggles the follow state.
 */
public interface FocusClickListener {

    void onFocusClick();
}
