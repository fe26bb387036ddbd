/*
 * Holds fixed build settings: version name, a false debug flag, build type, an empty flavor, page
 * size 100 and a library package.
 */
package unnamed;

final public class BuildInfo {

	public static final String VERSION_NAME = "1.0.0";
	public static final boolean DEBUG = false;
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int PAGE_SIZE = 100;

	public static final String LIBRARY_PACKAGE = "com.flyco.pageindicator";

}
