/*
 * Callback reporting a click with its typed item and position.
 */
package unnamed;

public interface ItemClickListener<DATA> {
  void onItemClick(DATA data, int position);
}
