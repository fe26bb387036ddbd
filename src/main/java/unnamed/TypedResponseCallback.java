package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of the TypedApiRequest requests: onSuccess gets the parsed "resp" of a retcode-0 answer,
 * onError the code and message of any other answer or of a failed call.
 */
public abstract class TypedResponseCallback<T> {

    public abstract void onSuccess(T data);

    public abstract void onError(int code, String message);

    /**
     * The type argument the subclass was written with (e.g. List&lt;ArticleBase&gt;), which the
     * client parses the answer's data into; Object when the subclass gives none.
     */
    public Type getDataType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
