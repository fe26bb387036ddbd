/*
 * Declares what a crop editing surface offers: its offsets, mode and view size, indexed regions
 * and the selected one, zoom, bounds, rotation and selection changes, undo and redo, and capture
 * of a Snapshot. Segment, Snapshot and EditState are plain public-field holders with no behaviour
 * of their own.
 */
package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public interface CropEditor {
    float getOffsetX();

    float getOffsetY();

    int getMode();

    CropRegion getRegion(int i);

    /**
     * How many regions the layout has; getRegion takes 0 up to one less than this.
     */
    int getRegionCount();

    int getSelectedIndex();

    CropRegion getCurrentRegion();

    void reset();

    void setZoom(float zoom);

    void setBounds(RectF rectF);

    void setRotation(float rotation);

    void setSelectedIndex(int i);

    List<CropVertex> getVertices();

    void redo();

    void undo();

    float getViewWidth();

    float getViewHeight();

    public Snapshot getSnapshot();

    List<CropVertex> getPoints();

    public class Segment {
        public float endX, endY;
        public float startX, startY;

        /**
         * Copies the four float coordinates when it is constructed, so later moves of the vertex's
         * PointF objects do not change this segment.
         */
        public Segment(CropVertex cropVertex) {
            this.startX = cropVertex.getStart().x;
            this.startY = cropVertex.getStart().y;
            this.endX = cropVertex.getEnd().x;
            this.endY = cropVertex.getEnd().y;
        }
    }

    /**
     * Both list fields start as null, so a caller must assign them before reading them.
     */
    public class Snapshot {
        public static final int MODE_FIXED = 1;
        public static final int MODE_FREE = 0;
        public int mode;
        public float rotation;
        public float scale;
        public int selection;
        public ArrayList<Segment> segments;
        public ArrayList<EditState> states;
    }

    /**
     * The STATE_ constants run from 0 to 4, but nothing here ties the flags field to them.
     */
    public class EditState {
        public static final int STATE_CROP = 4;
        public static final int STATE_DRAG = 1;
        public static final int STATE_IDLE = 0;
        public static final int STATE_RESIZE = 2;
        public static final int STATE_ROTATE = 3;
        public int flags;
        public int padding;
        public int pivotX;
        public int pivotY;
        public int viewHeight;
        public int viewWidth;
    }
}
