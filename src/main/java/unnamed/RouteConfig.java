/*
 * Route names, an optional group and a required flag. The annotation is kept in class files only
 * and, with an empty @Target, can appear only nested inside other annotations.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface RouteConfig {
    String[] names();

    String group() default "";

    boolean required() default false;
}
