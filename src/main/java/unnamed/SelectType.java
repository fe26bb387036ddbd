/*
 * Declares selection-type constants 1–5 and an IntDef with source retention, so the allowed values
 * are checked by tools only and are not enforced at runtime.
 */
package unnamed;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SelectType.TYPE_ONE,
        SelectType.TYPE_TWO,
        SelectType.TYPE_THREE,
        SelectType.TYPE_FOUR,
        SelectType.TYPE_FIVE
})

public @interface SelectType {
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int TYPE_FIVE = 5;
}
