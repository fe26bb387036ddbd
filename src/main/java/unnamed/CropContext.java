package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One picture placed in one region of the cover puzzle: the picture's drawable, the region it
 * fills and the matrix that moves, scales and rotates the drawable inside the view.
 */
public class CropContext {

    private final Drawable drawable;
    private final CropRegion cropRegion;
    private final Matrix matrix;

    public CropContext(Drawable drawable, CropRegion cropRegion, Matrix matrix) {
        this.drawable = drawable;
        this.cropRegion = cropRegion;
        this.matrix = matrix;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public CropRegion getCropRegion() {
        return cropRegion;
    }

    /**
     * The rotation of the drawable in degrees, read from the matrix.
     */
    public float getRotation() {
        return MatrixUtils.getRotation(matrix);
    }

    public int getImageWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getImageHeight() {
        return drawable.getIntrinsicHeight();
    }

    /**
     * The drawable's four corners as they lie in the view after the matrix, as x,y pairs in the
     * order top-left, top-right, bottom-right, bottom-left.
     */
    public float[] getImagePoints() {
        float[] points = new float[]{0, 0, getImageWidth(), 0, getImageWidth(), getImageHeight(), 0, getImageHeight()};
        matrix.mapPoints(points);
        return points;
    }
}
