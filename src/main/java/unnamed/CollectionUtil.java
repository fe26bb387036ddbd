package unnamed;

/**
 * Null test used where the callers check a bean, a response or a boxed value before reading it.
 * Lists and strings are checked through ToolBox.isListEmpty and ToolBox.isStringEmpty.
 */
public class CollectionUtil {

    public static boolean isNull(Object object) {
        return object == null;
    }
}
