/*
 * Declares the geometry of one crop area: its edges, size, centre, width limits, padding, rotation
 * and scale, and the vertices that bound it. Hit testing takes either floats or a PointF, and
 * setBounds takes edges in left, top, right, bottom order.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public interface CropRegion {
    float getBottom();

    PointF getCenter();

    float getCenterX();

    float getCenterY();

    boolean containsPoint(float x, float y);

    boolean containsPoint(PointF point);

    float getHeight();

    float getLeft();

    float getMaxWidth();

    float getMinWidth();

    Path getPath();

    float getPadding();

    RectF getRect();

    float getRight();

    float getRotation();

    float getScale();

    float getTop();

    List<CropVertex> getVertices();

    PointF[] getVertexCorners(CropVertex cropVertex);

    float getWidth();

    boolean hasVertex(CropVertex cropVertex);

    void setBounds(float left, float top, float right, float bottom);

    void setRotation(float rotation);

    void setScale(float scale);
}
