/*
 * Base for view holders that keep a root view and bind annotated fields to it through ButterKnife
 * at construction; subclasses fill the views in bindData, and unbind releases that binding.
 */
package unnamed;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 通用holder
 */
public abstract class BaseHolder<T> {

    protected Unbinder unbinder;
    public View view;

    public BaseHolder(View view) {
        this.view = view;
        this.unbinder = ButterKnife.bind(this, view);
    }


    /**
     * 绑定数据
     *
     * @param bean
     */
    public abstract void bindData(T bean);


    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
