/*
 * Holds shared numeric constants and two range checks. isErrorCode is true for exactly the eight
 * codes from -11 to -18, and isValidAngle is true for 0 to 360 inclusive.
 */
package unnamed;

public class ConstantsUtil {
	public static final int FLAG_TWO= 2;
	public static final int FLAG_ONE= 1;
	public static final double SCALE_TWO = 2.0;
	public static final double SCALE_EIGHT = 8.0;
	public static final int ERROR_CODE_NEG_11 = -11;
	public static final int ERROR_CODE_NEG_12 = -12;
	public static final int ERROR_CODE_NEG_13 = -13;
	public static final int ERROR_CODE_NEG_14 = -14;
	public static final int ERROR_CODE_NEG_15 = -15;
	public static final int ERROR_CODE_NEG_16 = -16;
	public static final int ERROR_CODE_NEG_17 = -17;
	public static final int ERROR_CODE_NEG_18 = -18;
	
	
	/**
	 * 判断是否为错误码
	 */
	public static boolean isErrorCode(int code) {
		// The eight codes are contiguous, so this test matches -18 through -11. For example, -10
		// and -19 both return false.
		if (code == ERROR_CODE_NEG_11 || code == ERROR_CODE_NEG_12 
				|| code == ERROR_CODE_NEG_13 ||code == ERROR_CODE_NEG_14 
				|| code == ERROR_CODE_NEG_15 ||code == ERROR_CODE_NEG_16 
				|| code == ERROR_CODE_NEG_17 ||code == ERROR_CODE_NEG_18) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 判断是否在0到360之间
	 */
	public static boolean isValidAngle(int arg){
		 // Both bounds are inclusive, so 0 and 360 return true while -1 and 361 return false.
		 if(arg>=0&&arg<=360){
			 return true;
		 }
		return false;
		 
	 }
	
}
