package unnamed;

/**
 * Single-method callback that hands its caller a DataResult.
 */
public interface ResultCallback3 {

    void onResult(DataResult dataResult);
}
