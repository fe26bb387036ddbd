/*
 * Marks a method with an integer priority, which defaults to 3. Because of CLASS retention it is
 * recorded in class files but not kept for runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodPriority {

    int priority() default 3;

}
