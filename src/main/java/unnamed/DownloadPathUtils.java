package unnamed;

/**
 * Where a download is written while it runs: next to the target file, renamed onto it when done.
 */
public class DownloadPathUtils {

    public static String getTempPath(String targetPath) {
        return targetPath + ".temp";
    }
}
