/*
 * Single-method handler called with the clicked View.
 */
package unnamed;

import android.view.View;

public interface ViewClickHandler {

    void onClick(View v);
}
