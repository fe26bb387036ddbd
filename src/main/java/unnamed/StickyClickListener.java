package unnamed;

/**
 * Told when a sticky group header is tapped: the adapter position of the group's first item and
 * the id of the tapped child view of the header (0 for the header itself).
 */
public interface StickyClickListener {
    void onClick(int position, int id);
}
