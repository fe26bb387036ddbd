package unnamed;

/**
 * Prefix of preference keys that hold once per installed version, such as the first-launch flag:
 * a new version reads its keys afresh.
 */
public class PrefKeyHelper {

    private PrefKeyHelper() {
    }

    /**
     * The version name and an underscore, e.g. "3.2.0_".
     */
    public static String getPrefix() {
        return AppVersionUtil.getVersionName() + "_";
    }
}
