/*
 * Contract for supplying a view's rectangle and its position.
 */
package unnamed;

import android.graphics.Rect;

/**
 * 获取View坐标及边长的接口
 */

public interface ViewRectProvider {

    Rect getRect();

    int getPosition();
}
