/*
 * Geometry helpers for a crop view built on android.graphics.Matrix. They read scale and rotation
 * out of a matrix, turn a rect into corner points and points back into axis-aligned bounds, and
 * build the matrix that centres and scales a drawable over a crop region. getFitScale,
 * isCropInside and getOutOfBoundsDelta each undo a rotation about the origin, so crop and image
 * can be compared as plain rectangles. Every method shares one static Matrix and one value array,
 * so two calls running at the same time can overwrite each other's scratch values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class MatrixUtils {
    private static final float[] tmpValues = new float[9];
    private static final Matrix tmpMatrix = new Matrix();

    private MatrixUtils() {
    }

    /**
     * Value 0 is the x scale and value 3 is the y skew. For a matrix that scales by s and rotates
     * by θ these are s·cosθ and s·sinθ, so the root gives s. For example, scale 2 at 90° gives 0
     * and 2, and so 2.
     */
    public static float getScale(Matrix matrix) {
        float scaleX = getMatrixValue(matrix, 0);
        float skewY = getMatrixValue(matrix, 3);
        return (float) Math.sqrt(Math.pow((double) scaleX, 2.0d) + Math.pow((double) skewY, 2.0d));
    }

    /**
     * Value 1 is the x skew, -s·sinθ, and value 0 is s·cosθ. atan2 therefore gives -θ, and
     * negating it and multiplying by 180/π yields θ in degrees. For example, at 30° the values are
     * -0.5s and 0.866s, atan2 gives -30°, and the result is 30.
     */
    public static float getRotation(Matrix matrix) {
        return (float) (-(Math.atan2((double) getMatrixValue(matrix, 1), (double) getMatrixValue(matrix, 0)) * 57.29577951308232d));
    }

    /**
     * Copies all nine values into the shared array on every call; i follows the Matrix value
     * order.
     */
    public static float getMatrixValue(Matrix matrix, int i) {
        matrix.getValues(tmpValues);
        return tmpValues[i];
    }

    /**
     * Rotates the crop corners back by the context's rotation, takes their bounds and returns the
     * larger of the width and height ratios to the image. For example, a 200x100 crop over a
     * 400x400 image gives max(0.5, 0.25) = 0.5. A null context gives 1.
     */
    public static float getFitScale(CropContext cropContext) {
        if (cropContext == null) {
            return 1.0f;
        }
        tmpMatrix.reset();
        tmpMatrix.setRotate(-cropContext.getRotation());
        float[] rectToPoints = rectToPoints(cropContext.getCropRegion().getRect());
        tmpMatrix.mapPoints(rectToPoints);
        RectF boundingRect = getBoundingRect(rectToPoints);
        return Math.max(boundingRect.width() / cropContext.getImageWidth(), boundingRect.height() / cropContext.getImageHeight());
    }

    /**
     * Uses the rotation passed in rather than the context's, so a caller can test a candidate
     * angle. imagePoints must hold exactly four points to fit the 8-float destination.
     * RectF.contains counts shared edges as inside.
     */
    static boolean isCropInside(CropContext cropContext, float rotation) {
        tmpMatrix.reset();
        tmpMatrix.setRotate(-rotation);
        Matrix matrix = tmpMatrix;
        float[] imagePoints = cropContext.getImagePoints();
        float[] rectToPoints = rectToPoints(cropContext.getCropRegion().getRect());
        float[] rotatedImage = new float[8];
        float[] rotatedCrop = new float[8];
        matrix.mapPoints(rotatedImage, imagePoints);
        matrix.mapPoints(rotatedCrop, rectToPoints);
        return getBoundingRect(rotatedImage).contains(getBoundingRect(rotatedCrop));
    }

    /**
     * In the unrotated frame, keeps only the sides where the crop sticks out past the image, then
     * rotates those amounts back into view coordinates. For example, with the image at x 0..100
     * and the crop at -10..90, leftDelta is 0-(-10) = 10 and is kept, while rightDelta is 10 and
     * is not negative, so it becomes 0.
     */
    static float[] getOutOfBoundsDelta(CropContext cropContext) {
        if (cropContext == null) {
            return new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};
        }
        float clampedBottom;
        tmpMatrix.reset();
        tmpMatrix.setRotate(-cropContext.getRotation());
        Matrix matrix = tmpMatrix;
        float[] imagePoints = cropContext.getImagePoints();
        // mapPoints writes in place, so the copy leaves the array returned by the context
        // untouched.
        float[] imageCopy = Arrays.copyOf(imagePoints, imagePoints.length);
        float[] rectToPoints = rectToPoints(cropContext.getCropRegion().getRect());
        matrix.mapPoints(imageCopy);
        matrix.mapPoints(rectToPoints);
        RectF imageRect = getBoundingRect(imageCopy);
        RectF cropRect = getBoundingRect(rectToPoints);
        float leftDelta = imageRect.left - cropRect.left;
        float topDelta = imageRect.top - cropRect.top;
        float rightDelta = imageRect.right - cropRect.right;
        float bottomDelta = imageRect.bottom - cropRect.bottom;
        // Left and top count as a gap when the image edge is inside the crop, which makes the
        // delta positive. Right and bottom count when it is negative.
        boolean leftGap = leftDelta > 0.0f;
        boolean topGap = topDelta > 0.0f;
        boolean rightGap = rightDelta < 0.0f;
        boolean bottomGap = bottomDelta < 0.0f;
        if (!leftGap) {
            leftDelta = 0.0f;
        }
        if (!topGap) {
            topDelta = 0.0f;
        }
        if (!rightGap) {
            rightDelta = 0.0f;
        }
        if (bottomGap) {
            clampedBottom = bottomDelta;
        } else {
            clampedBottom = 0.0f;
        }
        float[] deltas = new float[]{leftDelta, topDelta, rightDelta, clampedBottom};
        tmpMatrix.reset();
        tmpMatrix.setRotate(cropContext.getRotation());
        // The four values are mapped as two vectors, (left, top) and (right, bottom). A rotation
        // about the origin turns them without adding any translation.
        tmpMatrix.mapPoints(deltas);
        return deltas;
    }

    // Coordinates are rounded to one decimal place before the bounds are taken.
    public static RectF getBoundingRect(float[] points) {
        // Starts with inverted infinite edges so the first point sets every side. An empty array
        // leaves them that way, and sort then swaps them into an infinite rect.
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        // Reads x,y pairs, so in an odd-length array the final value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            // Rounds to tenths, for example 12.34 to 12.3, so values less than about 0.05 apart
            // land on the same edge.
            float x = Math.round(points[i - 1] * 10.0f) / 10.0f;
            float y = Math.round(points[i] * 10.0f) / 10.0f;
            rect.left = x < rect.left ? x : rect.left;
            rect.top = y < rect.top ? y : rect.top;
            // Replaces x with the current right edge unless x is larger, so right keeps the
            // running maximum; the same holds for bottom below.
            if (!(x > rect.right)) {
                x = rect.right;
            }
            rect.right = x;
            if (!(y > rect.bottom)) {
                y = rect.bottom;
            }
            rect.bottom = y;
        }
        rect.sort();
        return rect;
    }

    public static float[] rectToPoints(RectF rectF) {
        // Corners in clockwise order from top-left: top-left, top-right, bottom-right,
        // bottom-left.
        return new float[]{rectF.left, rectF.top, rectF.right, rectF.top, rectF.right, rectF.bottom, rectF.left, rectF.bottom};
    }

    public static Matrix createTransformMatrix(CropContext cropContext, float offset) {
        return createMatrixForDrawable(cropContext.getCropRegion(), cropContext.getDrawable(), offset);
    }

    public static Matrix createMatrixForDrawable(CropRegion cropRegion, Drawable drawable, float offset) {
        return createMatrix(cropRegion, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), offset);
    }

    private static Matrix createMatrix(CropRegion cropRegion, int drawableWidth, int drawableHeight, float offset) {
        RectF rect = cropRegion.getRect();
        Matrix matrix = new Matrix();
        // Moves the drawable's centre onto the crop centre. Integer halving drops the .5 for odd
        // sizes.
        matrix.postTranslate(rect.centerX() - ((float) (drawableWidth / 2)), rect.centerY() - ((float) (drawableHeight / 2)));
        // Compares aspect ratios by cross-multiplying. When the crop is relatively taller, it
        // scales by height, otherwise by width, so the drawable covers the crop. For example, a
        // 100x50 drawable on a 200x200 crop gives 20000 > 10000, so the scale is 200/50 = 4 and
        // the drawable becomes 400x200.
        float height = ((float) drawableWidth) * rect.height();
        float width = ((float) drawableHeight) * rect.width();
        offset = height > width ? (rect.height() + offset) / ((float) drawableHeight) : (rect.width() + offset) / ((float) drawableWidth);
        // Scales about the crop centre so the centring set above is kept. offset is added to the
        // chosen crop side before dividing.
        matrix.postScale(offset, offset, rect.centerX(), rect.centerY());
        return matrix;
    }
}
