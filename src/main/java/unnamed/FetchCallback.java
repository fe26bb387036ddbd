package unnamed;

/**
 * 通用的回调
 */
public interface FetchCallback<T> {
    /**
     * 执行回调方法
     * @param success     是否操作成功
     * @param t           携带的数据
     * @param type        回调的数据类型（自定义）
     */
    void onResult(boolean success, T t, int type);
}
