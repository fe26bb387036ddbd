/*
 * Classifies a path string as URL, resource id or existing file by trying those tests in that
 * order, and returns -1 when none applies.
 */
package unnamed;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathTypes {
    public static final int TYPE_URL = 0xFF01;
    public static final int TYPE_FILE = 0xFF02;
    public static final int TYPE_RESOURCE = 0xFF03;

    public static int detectType(String path) {
        // The order settles overlaps: anything starting with "http" is a URL before other checks,
        // and a digits-only string is a resource even if a file of that name exists.
        if (isUrl(path)) {
            return TYPE_URL;
        }
        if (isResourceId(path)) {
            return TYPE_RESOURCE;
        }
        if (isFilePath(path)) {
            return TYPE_FILE;
        }
        return -1;
    }

    private static boolean isUrl(String path) {
        if (path.startsWith("http")) {
            return true;
        }
        return false;
    }

    private static boolean isResourceId(String path) {
        // matches() needs the whole string to be digits, so "" and "12a" fail.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher matcher = pattern.matcher(path);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    private static boolean isFilePath(String path) {
        try {
            // Checks the file system; any exception from the check counts as not a file.
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
