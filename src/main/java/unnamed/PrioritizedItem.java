package unnamed;

import android.content.Context;

/**
 * An item ranked against others by priority, which gives a text to use in place of the
 * original.
 */
public abstract class PrioritizedItem {

    protected abstract String getDefaultText(Context context, String originText);

    public abstract int getPriority();
}
