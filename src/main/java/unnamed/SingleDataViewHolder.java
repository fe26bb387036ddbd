/*
 * Base holder for a single data view: ButterKnife binds the subclass's annotated views on
 * construction, and subclasses fill them in bindData.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class SingleDataViewHolder<T> {

    public SingleDataViewHolder(View itemView) {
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
     * Unlike ListViewHolder, it takes only the data and no position.
     */
    public abstract void bindData(T data);

}
