package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money figures, so shares of a budget don't pick up binary
 * floating-point error.
 */
public class ArithUtil {

    private static final int DEFAULT_SCALE = 2;

    /**
     * v1 / v2 rounded half-up to two decimal places.
     */
    public static double divide(double v1, long v2) {
        return new BigDecimal(Double.toString(v1))
                .divide(BigDecimal.valueOf(v2), DEFAULT_SCALE, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
