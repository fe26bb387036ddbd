package unnamed;

import com.sherlcokaza.mvp.MvpPresenter;

/**
 * Holds the view a presenter reports to. The hosting screen attaches its view when the presenter
 * is created and detaches it when the screen goes away; results that arrive after that find
 * getView() null and are dropped.
 */
public abstract class BasePresenter<V> implements MvpPresenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
