/*
 * Base holder for list rows: ButterKnife binds the subclass's annotated views to the row view on
 * construction, and subclasses fill the row in bindData.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class ListViewHolder<T> {

    public ListViewHolder(View itemView) {
        this.view = itemView;
        unbinder = ButterKnife.bind(this, itemView);
    }

    public View view;
    protected Unbinder unbinder;

    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Receives the row position and the item to show.
     */
    public abstract void bindData(int position, T model);

}
