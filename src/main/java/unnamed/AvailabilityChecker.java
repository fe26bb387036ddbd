/*
 * Lets a ResponseCallback ask its owner, through isAvailable(), whether a result may still be
 * delivered.
 */
package unnamed;

/**
 * ResponseCallback内部可以使用的接口
 */
public interface AvailabilityChecker {
    boolean isAvailable();
}
