/*
 * Supplies a PrioritizedItem with the highest int priority whose default text is always
 * AppConstants.SKIN_DIR_PATH, ignoring the text passed in.
 */
package unnamed;

import android.content.Context;

public class DefaultPrioritizedItem extends PrioritizedItem {

    public static final int MAX_PRIORITY = Integer.MAX_VALUE;

    @Override
    protected String getDefaultText(Context context, String originText) {
        return AppConstants.SKIN_DIR_PATH;
    }

    @Override
    public int getPriority() {
        return MAX_PRIORITY;
    }
}
