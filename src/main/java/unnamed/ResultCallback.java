/*
 * Callback that receives a ProductListParam through onResult.
 */
package unnamed;

public interface ResultCallback {
  public void onResult(ProductListParam param);
}
