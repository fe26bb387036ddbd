/*
 * Declares one edge of a crop outline, from getStart to getEnd, with its length, angle and deltas,
 * hit testing with a tolerance, and links to the next, previous, paired and opposite vertices, so
 * edges can be walked as a chain.
 */
package unnamed;

import android.graphics.PointF;

public interface CropVertex {

    public enum Orientation  {
        HORIZONTAL,
        VERTICAL
    }

    boolean containsPoint(float x, float y);

    void flip();

    float getAngle();

    float getDistance();

    float getDx();

    float getDy();

    PointF getEnd();

    Orientation getOrientation();

    CropVertex getNext();

    CropVertex getOpposite();

    CropVertex getPair();

    CropVertex getPrev();

    PointF getStart();

    float getX();

    boolean isNear(float x, float y, float tolerance);

    void linkNext(CropVertex cropVertex);

    void linkTo(CropVertex cropVertex);

    void moveTo(float x, float y);

    void setEnd(float x, float y);

    float getLength();

}
