package unnamed;

import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Single-method callback that hands its caller a ScrollState.
 */
public interface ScrollStateCallback {

    void onResult(ScrollState dataResult);
}
