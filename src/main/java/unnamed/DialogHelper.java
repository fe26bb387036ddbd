/*
 * Null-tolerant wrappers that forward loading-indicator show and hide calls to a
 * BaseFragmentActivity and silently drop any exception.
 */
package unnamed;

import android.content.Context;

import com.dream.wedding.base.BaseFragmentActivity;

public class DialogHelper {
       
    public static void showLoading(BaseFragmentActivity ctx, String msg, boolean cancelable) {
        if(ctx != null) {
            try
            {
                // The middle argument is always true; only the last one carries the caller's
                // cancelable flag.
                ctx.showLoading(msg, true, cancelable);
            }
            catch (Exception e)
            {
            }
        }
    }
    
    public static void dismissLoading(Context ctx) {
        // Any other context, including null, is ignored.
        if(ctx instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseCtx = (BaseFragmentActivity) ctx;
            if(baseCtx != null) {
                try {
                    baseCtx.dismissLoading();
                } catch(Exception e) {
                }
            }
        }
    }

   
}
