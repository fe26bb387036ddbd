package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A collage layout of straight lines: the bounds are cut into rectangular regions by horizontal
 * and vertical lines. A subclass's applyLayout makes the cuts with the split methods; after each
 * cut the regions are numbered again from the top, then from the left, so later cuts name regions
 * by that order. Lines can be dragged along their axis (moveTo on a line from getVertices), each
 * kept between the two lines that bound it; undo and redo step through those moves.
 */
public abstract class LayoutBase implements CropEditor {

    /** Smallest size a region keeps when a line is dragged towards its other side. */
    private static final float MIN_REGION_SIZE = 40f;

    private final RectF bounds = new RectF();
    private final List<StraightRegion> regions = new ArrayList<>();
    private final List<CropVertex> innerLines = new ArrayList<>();
    private final List<CropVertex> outerLines = new ArrayList<>();
    private final ArrayList<EditState> steps = new ArrayList<>();
    private final List<float[]> moves = new ArrayList<>();
    private final List<StraightLine> movedLines = new ArrayList<>();
    private int moveCount;
    private int selectedIndex = -1;
    private float zoom = 1f;
    private float rotation;

    private static final Comparator<StraightRegion> REGION_ORDER = new Comparator<StraightRegion>() {
        @Override
        public int compare(StraightRegion lhs, StraightRegion rhs) {
            if (lhs.top.position() < rhs.top.position()) {
                return -1;
            } else if (lhs.top.position() == rhs.top.position()) {
                return lhs.left.position() < rhs.left.position() ? -1 : 1;
            }
            return 1;
        }
    };

    /**
     * Makes this layout's cuts, starting from the single region of the bounds.
     */
    public abstract void applyLayout();

    // ------------------------------------------------------------------ cuts for applyLayout

    /**
     * Cuts region index in two by a line at ratio of its height (HORIZONTAL) or width (VERTICAL).
     */
    protected void split(int index, CropVertex.Orientation orientation, float ratio) {
        cut(regions.get(index), orientation, ratio);
        record(1, index, orientation == CropVertex.Orientation.HORIZONTAL ? 0 : 1, 0);
    }

    /**
     * Cuts region index into parts equal pieces side by side along orientation.
     */
    protected void split(int index, int parts, CropVertex.Orientation orientation) {
        StraightRegion piece = regions.get(index);
        for (int i = parts; i > 1; i--) {
            piece = cut(piece, orientation, (float) (i - 1) / i).get(0);
        }
        record(2, index, orientation == CropVertex.Orientation.HORIZONTAL ? 0 : 1, parts);
    }

    /**
     * Cuts region index into an equal grid by rows horizontal and columns vertical lines.
     */
    protected void split(int index, int rows, int columns) {
        StraightRegion region = regions.remove(index);
        List<StraightLine> horizontal = new ArrayList<>();
        horizontal.add(region.top);
        for (int i = 1; i <= rows; i++) {
            StraightLine line = newLine(region, CropVertex.Orientation.HORIZONTAL, (float) i / (rows + 1));
            if (i > 1) {
                line.lower = horizontal.get(i - 1);
                horizontal.get(i - 1).upper = line;
            }
            horizontal.add(line);
        }
        horizontal.add(region.bottom);
        List<StraightLine> vertical = new ArrayList<>();
        vertical.add(region.left);
        for (int i = 1; i <= columns; i++) {
            StraightLine line = newLine(region, CropVertex.Orientation.VERTICAL, (float) i / (columns + 1));
            if (i > 1) {
                line.lower = vertical.get(i - 1);
                vertical.get(i - 1).upper = line;
            }
            vertical.add(line);
        }
        vertical.add(region.right);
        for (int r = 0; r + 1 < horizontal.size(); r++) {
            for (int c = 0; c + 1 < vertical.size(); c++) {
                regions.add(new StraightRegion(vertical.get(c), horizontal.get(r), vertical.get(c + 1), horizontal.get(r + 1)));
            }
        }
        Collections.sort(regions, REGION_ORDER);
        record(3, index, rows, columns);
    }

    /**
     * Cuts region index into four by a cross through the same ratio of its height and width.
     */
    protected void split(int index, float ratio) {
        split(index, ratio, ratio);
    }

    /**
     * Cuts region index into four by a horizontal line at horizontalRatio of its height and a
     * vertical line at verticalRatio of its width.
     */
    protected void split(int index, float horizontalRatio, float verticalRatio) {
        StraightRegion region = regions.remove(index);
        StraightLine horizontal = newLine(region, CropVertex.Orientation.HORIZONTAL, horizontalRatio);
        StraightLine vertical = newLine(region, CropVertex.Orientation.VERTICAL, verticalRatio);
        regions.add(new StraightRegion(region.left, region.top, vertical, horizontal));
        regions.add(new StraightRegion(vertical, region.top, region.right, horizontal));
        regions.add(new StraightRegion(region.left, horizontal, vertical, region.bottom));
        regions.add(new StraightRegion(vertical, horizontal, region.right, region.bottom));
        Collections.sort(regions, REGION_ORDER);
        record(4, index, 0, 0);
    }

    private List<StraightRegion> cut(StraightRegion region, CropVertex.Orientation orientation, float ratio) {
        regions.remove(region);
        StraightLine line = newLine(region, orientation, ratio);
        List<StraightRegion> pieces = new ArrayList<>(2);
        if (orientation == CropVertex.Orientation.HORIZONTAL) {
            pieces.add(new StraightRegion(region.left, region.top, region.right, line));
            pieces.add(new StraightRegion(region.left, line, region.right, region.bottom));
        } else {
            pieces.add(new StraightRegion(region.left, region.top, line, region.bottom));
            pieces.add(new StraightRegion(line, region.top, region.right, region.bottom));
        }
        regions.addAll(pieces);
        Collections.sort(regions, REGION_ORDER);
        return pieces;
    }

    /**
     * A line across region at ratio, resting on the region's sides and bounded by them.
     */
    private StraightLine newLine(StraightRegion region, CropVertex.Orientation orientation, float ratio) {
        StraightLine line;
        if (orientation == CropVertex.Orientation.HORIZONTAL) {
            float y = region.top.position() + (region.bottom.position() - region.top.position()) * ratio;
            line = new StraightLine(orientation, y, region.left, region.right);
            line.lower = region.top;
            line.upper = region.bottom;
            if (region.bottom.lower != null && region.bottom.lower.position < y) {
                region.bottom.lower = line;
            }
            if (region.top.upper != null && region.top.upper.position > y) {
                region.top.upper = line;
            }
        } else {
            float x = region.left.position() + (region.right.position() - region.left.position()) * ratio;
            line = new StraightLine(orientation, x, region.top, region.bottom);
            line.lower = region.left;
            line.upper = region.right;
            if (region.right.lower != null && region.right.lower.position < x) {
                region.right.lower = line;
            }
            if (region.left.upper != null && region.left.upper.position > x) {
                region.left.upper = line;
            }
        }
        innerLines.add(line);
        return line;
    }

    private void record(int kind, int index, int first, int second) {
        EditState state = new EditState();
        state.flags = kind;
        state.pivotX = index;
        state.pivotY = first;
        state.padding = second;
        state.viewWidth = (int) bounds.width();
        state.viewHeight = (int) bounds.height();
        steps.add(state);
    }

    // ------------------------------------------------------------------ CropEditor

    /**
     * Lays the layout out again in these bounds: one region for the whole bounds, then the cuts.
     */
    @Override
    public void setBounds(RectF rectF) {
        bounds.set(rectF);
        reset();
        StraightLine left = new StraightLine(CropVertex.Orientation.VERTICAL, bounds.left, null, null);
        StraightLine top = new StraightLine(CropVertex.Orientation.HORIZONTAL, bounds.top, null, null);
        StraightLine right = new StraightLine(CropVertex.Orientation.VERTICAL, bounds.right, null, null);
        StraightLine bottom = new StraightLine(CropVertex.Orientation.HORIZONTAL, bounds.bottom, null, null);
        left.linkTo(top);
        left.linkNext(bottom);
        right.linkTo(top);
        right.linkNext(bottom);
        top.linkTo(left);
        top.linkNext(right);
        bottom.linkTo(left);
        bottom.linkNext(right);
        outerLines.add(left);
        outerLines.add(top);
        outerLines.add(right);
        outerLines.add(bottom);
        regions.add(new StraightRegion(left, top, right, bottom));
        applyLayout();
    }

    /**
     * Drops every region, line, cut, move and the selection; setBounds lays out again.
     */
    @Override
    public void reset() {
        regions.clear();
        innerLines.clear();
        outerLines.clear();
        steps.clear();
        moves.clear();
        movedLines.clear();
        moveCount = 0;
        selectedIndex = -1;
    }

    @Override
    public float getOffsetX() {
        return bounds.left;
    }

    @Override
    public float getOffsetY() {
        return bounds.top;
    }

    @Override
    public float getViewWidth() {
        return bounds.width();
    }

    @Override
    public float getViewHeight() {
        return bounds.height();
    }

    /**
     * Lines here only slide along their own axis.
     */
    @Override
    public int getMode() {
        return Snapshot.MODE_FIXED;
    }

    /**
     * Region i in top-then-left order, or null past the last one.
     */
    @Override
    public CropRegion getRegion(int i) {
        return i >= 0 && i < regions.size() ? regions.get(i) : null;
    }

    @Override
    public int getRegionCount() {
        return regions.size();
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    /**
     * The selected region, or null when none is selected.
     */
    @Override
    public CropRegion getCurrentRegion() {
        return getRegion(selectedIndex);
    }

    /**
     * Zoom of the selected picture, kept for the snapshot.
     */
    @Override
    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Rotation of the selected picture in degrees, kept for the snapshot.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * The inner lines, the ones that can be dragged.
     */
    @Override
    public List<CropVertex> getVertices() {
        return innerLines;
    }

    /**
     * The four lines of the bounds: left, top, right, bottom.
     */
    @Override
    public List<CropVertex> getPoints() {
        return outerLines;
    }

    /**
     * Takes back the last line move.
     */
    @Override
    public void undo() {
        if (moveCount > 0) {
            moveCount--;
            movedLines.get(moveCount).place(moves.get(moveCount)[0]);
        }
    }

    /**
     * Makes again the line move undo took back.
     */
    @Override
    public void redo() {
        if (moveCount < moves.size()) {
            movedLines.get(moveCount).place(moves.get(moveCount)[1]);
            moveCount++;
        }
    }

    @Override
    public Snapshot getSnapshot() {
        Snapshot snapshot = new Snapshot();
        snapshot.mode = getMode();
        snapshot.rotation = rotation;
        snapshot.scale = zoom;
        snapshot.selection = selectedIndex;
        snapshot.segments = new ArrayList<>();
        for (CropVertex line : innerLines) {
            snapshot.segments.add(new Segment(line));
        }
        snapshot.states = new ArrayList<>(steps);
        return snapshot;
    }

    private void recordMove(StraightLine line, float from, float to) {
        while (moves.size() > moveCount) {
            moves.remove(moves.size() - 1);
            movedLines.remove(movedLines.size() - 1);
        }
        moves.add(new float[]{from, to});
        movedLines.add(line);
        moveCount++;
    }

    // ------------------------------------------------------------------ lines and regions

    /**
     * A horizontal line (at a y) or vertical one (at an x). Its ends rest on the previous and next
     * lines (linkTo, linkNext), so they follow when those move; getOpposite and getPair are the
     * lines it may not be dragged past.
     */
    class StraightLine implements CropVertex {
        private Orientation orientation;
        private float position;
        private StraightLine prev;
        private StraightLine next;
        StraightLine lower;
        StraightLine upper;
        private PointF endOverride;

        StraightLine(Orientation orientation, float position, StraightLine prev, StraightLine next) {
            this.orientation = orientation;
            this.position = position;
            this.prev = prev;
            this.next = next;
        }

        float position() {
            return position;
        }

        void place(float value) {
            position = value;
        }

        private float startAlong() {
            if (prev != null) {
                return prev.position;
            }
            return orientation == Orientation.HORIZONTAL ? bounds.left : bounds.top;
        }

        private float endAlong() {
            if (next != null) {
                return next.position;
            }
            return orientation == Orientation.HORIZONTAL ? bounds.right : bounds.bottom;
        }

        @Override
        public PointF getStart() {
            return orientation == Orientation.HORIZONTAL
                    ? new PointF(startAlong(), position) : new PointF(position, startAlong());
        }

        @Override
        public PointF getEnd() {
            if (endOverride != null) {
                return new PointF(endOverride.x, endOverride.y);
            }
            return orientation == Orientation.HORIZONTAL
                    ? new PointF(endAlong(), position) : new PointF(position, endAlong());
        }

        @Override
        public void setEnd(float x, float y) {
            endOverride = new PointF(x, y);
        }

        @Override
        public Orientation getOrientation() {
            return orientation;
        }

        @Override
        public float getX() {
            return getStart().x;
        }

        @Override
        public float getDx() {
            return getEnd().x - getStart().x;
        }

        @Override
        public float getDy() {
            return getEnd().y - getStart().y;
        }

        @Override
        public float getLength() {
            return (float) Math.hypot(getDx(), getDy());
        }

        /**
         * Where the line sits on its normal axis: its y when horizontal, its x when vertical.
         */
        @Override
        public float getDistance() {
            return position;
        }

        @Override
        public float getAngle() {
            return (float) Math.toDegrees(Math.atan2(getDy(), getDx()));
        }

        @Override
        public boolean containsPoint(float x, float y) {
            return isNear(x, y, 0);
        }

        @Override
        public boolean isNear(float x, float y, float tolerance) {
            PointF start = getStart();
            PointF end = getEnd();
            if (orientation == Orientation.HORIZONTAL) {
                return Math.abs(y - position) <= tolerance
                        && x >= Math.min(start.x, end.x) && x <= Math.max(start.x, end.x);
            }
            return Math.abs(x - position) <= tolerance
                    && y >= Math.min(start.y, end.y) && y <= Math.max(start.y, end.y);
        }

        /**
         * Swaps which neighbour the line starts and ends on.
         */
        @Override
        public void flip() {
            StraightLine swap = prev;
            prev = next;
            next = swap;
        }

        @Override
        public CropVertex getPrev() {
            return prev;
        }

        @Override
        public CropVertex getNext() {
            return next;
        }

        @Override
        public void linkTo(CropVertex cropVertex) {
            prev = (StraightLine) cropVertex;
        }

        @Override
        public void linkNext(CropVertex cropVertex) {
            next = (StraightLine) cropVertex;
        }

        /**
         * The line it may not be dragged above or left of.
         */
        @Override
        public CropVertex getOpposite() {
            return lower;
        }

        /**
         * The line it may not be dragged below or right of.
         */
        @Override
        public CropVertex getPair() {
            return upper;
        }

        /**
         * Drags the line to y (horizontal) or x (vertical), kept MIN_REGION_SIZE inside its
         * bounding lines; the outer lines do not move.
         */
        @Override
        public void moveTo(float x, float y) {
            if (lower == null || upper == null) {
                return;
            }
            float target = orientation == Orientation.HORIZONTAL ? y : x;
            float min = lower.position + MIN_REGION_SIZE;
            float max = upper.position - MIN_REGION_SIZE;
            if (min > max) {
                return;
            }
            float from = position;
            position = Math.max(min, Math.min(max, target));
            if (position != from) {
                recordMove(this, from, position);
            }
        }
    }

    /**
     * A rectangle between four lines; its sides follow the lines when they move.
     */
    class StraightRegion implements CropRegion {
        final StraightLine left;
        final StraightLine top;
        final StraightLine right;
        final StraightLine bottom;
        private float paddingLeft;
        private float paddingTop;
        private float paddingRight;
        private float paddingBottom;
        private float cornerRadius;
        private float scale = 1f;

        StraightRegion(StraightLine left, StraightLine top, StraightLine right, StraightLine bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public float getLeft() {
            return left.position + paddingLeft;
        }

        @Override
        public float getTop() {
            return top.position + paddingTop;
        }

        @Override
        public float getRight() {
            return right.position - paddingRight;
        }

        @Override
        public float getBottom() {
            return bottom.position - paddingBottom;
        }

        @Override
        public float getWidth() {
            return getRight() - getLeft();
        }

        @Override
        public float getHeight() {
            return getBottom() - getTop();
        }

        @Override
        public float getCenterX() {
            return (getLeft() + getRight()) / 2;
        }

        @Override
        public float getCenterY() {
            return (getTop() + getBottom()) / 2;
        }

        @Override
        public PointF getCenter() {
            return new PointF(getCenterX(), getCenterY());
        }

        @Override
        public float getMaxWidth() {
            return Math.max(getWidth(), getHeight());
        }

        @Override
        public float getMinWidth() {
            return Math.min(getWidth(), getHeight());
        }

        @Override
        public boolean containsPoint(float x, float y) {
            return getRect().contains(x, y);
        }

        @Override
        public boolean containsPoint(PointF point) {
            return containsPoint(point.x, point.y);
        }

        @Override
        public RectF getRect() {
            return new RectF(getLeft(), getTop(), getRight(), getBottom());
        }

        /**
         * The region's outline, with corners rounded by the rotation value as radius.
         */
        @Override
        public Path getPath() {
            Path path = new Path();
            path.addRoundRect(getRect(), cornerRadius, cornerRadius, Path.Direction.CCW);
            return path;
        }

        /**
         * The largest of the four paddings.
         */
        @Override
        public float getPadding() {
            return Math.max(Math.max(paddingLeft, paddingRight), Math.max(paddingTop, paddingBottom));
        }

        /**
         * Sets the padding kept inside each side.
         */
        @Override
        public void setBounds(float left, float top, float right, float bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
        }

        /**
         * Corner radius of the outline.
         */
        @Override
        public float getRotation() {
            return cornerRadius;
        }

        @Override
        public void setRotation(float rotation) {
            cornerRadius = rotation;
        }

        /**
         * Zoom of the picture shown in the region.
         */
        @Override
        public float getScale() {
            return scale;
        }

        @Override
        public void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * Left, top, right, bottom.
         */
        @Override
        public List<CropVertex> getVertices() {
            List<CropVertex> sides = new ArrayList<>(4);
            sides.add(left);
            sides.add(top);
            sides.add(right);
            sides.add(bottom);
            return sides;
        }

        @Override
        public boolean hasVertex(CropVertex cropVertex) {
            return cropVertex == left || cropVertex == top || cropVertex == right || cropVertex == bottom;
        }

        /**
         * The two ends of the drag handle drawn on one side: the middle half of that side.
         */
        @Override
        public PointF[] getVertexCorners(CropVertex cropVertex) {
            PointF[] points = {new PointF(), new PointF()};
            if (cropVertex == left || cropVertex == right) {
                float x = cropVertex == left ? getLeft() : getRight();
                points[0].set(x, getTop() + getHeight() / 4);
                points[1].set(x, getTop() + getHeight() / 4 * 3);
            } else if (cropVertex == top || cropVertex == bottom) {
                float y = cropVertex == top ? getTop() : getBottom();
                points[0].set(getLeft() + getWidth() / 4, y);
                points[1].set(getLeft() + getWidth() / 4 * 3, y);
            }
            return points;
        }
    }
}
