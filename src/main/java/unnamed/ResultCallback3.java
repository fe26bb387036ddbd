package unnamed;

import com.github.ksoichiro.android.observablescrollview.ScrollState;

/**
 * Single-method callback that hands its caller a ScrollState.
 */
public interface ResultCallback3 {

    void onResult(ScrollState dataResult);
}
