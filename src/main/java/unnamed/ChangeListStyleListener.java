package unnamed;

/**
 * Told when the user switches a filtered list between its list style and its grid style.
 */
public interface ChangeListStyleListener {

    void onListStyleChanged(boolean isListStyle);
}
