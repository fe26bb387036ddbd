package unnamed;

/**
 * Asks a screen whether it is still alive, so late callbacks can skip touching its views.
 */
public interface FinishChecker {

    /**
     * True while the screen is alive, false once it is finishing or gone.
     */
    boolean check();
}
