/*
 * Two integer flag constants, FLAG_OFF as 0 and FLAG_ON as 1.
 */
package unnamed;

public class CommonFlags {

    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
}
