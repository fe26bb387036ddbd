package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tags a method with a string value.
 */
@Retention(RetentionPolicy.CLASS) @Target(ElementType.METHOD) public @interface MethodTag {
	/**
	 * CLASS retention keeps the tag in class files, but reflection cannot read it at runtime.
	 */
	String value();
}
