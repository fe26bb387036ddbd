package unnamed;

import android.graphics.PointF;

/**
 * Geometry of the puzzle (collage) layouts.
 */
public class PuzzleUtils {

    /**
     * Moves the point to where the two lines, taken as endless lines through their start and end
     * points, cross. Parallel lines leave the point where it is.
     */
    public static void updateCrossover(PointF point, CropVertex first, CropVertex second) {
        PointF a = first.getStart();
        PointF b = first.getEnd();
        PointF c = second.getStart();
        PointF d = second.getEnd();
        float denominator = (a.x - b.x) * (c.y - d.y) - (a.y - b.y) * (c.x - d.x);
        if (denominator == 0) {
            return;
        }
        float firstCross = a.x * b.y - a.y * b.x;
        float secondCross = c.x * d.y - c.y * d.x;
        point.x = (firstCross * (c.x - d.x) - (a.x - b.x) * secondCross) / denominator;
        point.y = (firstCross * (c.y - d.y) - (a.y - b.y) * secondCross) / denominator;
    }
}
