package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class CompatPopupWindow extends PopupWindow {

    public CompatPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From API 24 on, the height is set to the space between the anchor's visible bottom and
        // the screen bottom. Example: 1920 - 600 = 1320px. Earlier versions keep the height passed
        // to the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom;
            setHeight(h);
            super.showAsDropDown(anchor, xoff, yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
    
    /**
     * Shows the popup below the anchor.
     * @param anchor anchor view
     * @param xoff horizontal offset
     * @param yoff vertical offset
     * @param compat whether to limit the height to the space below the anchor
     */
    public void showDropDown(View anchor, int xoff, int yoff, boolean compat) {
        // compat true goes through the height-limiting override; false skips it.
        if (compat) {
            showAsDropDown(anchor, xoff, yoff);
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
