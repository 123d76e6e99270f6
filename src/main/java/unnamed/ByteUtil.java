/*
 * Extracts bits 0–7, 8–15 and 16–23 of an int, masking before shifting so each result is 0 to 255;
 * 0x123456 gives 0x56, 0x34 and 0x12.
 */
package unnamed;

public final class ByteUtil {
	
	public static int lowByte(int val32){
		int bitMask = 0x000000ff;
		int result = val32 & bitMask;
		result = result >> 0;
		return result;
	}
	
	public static int midByte(int val32){
		int bitMask = 0x0000ff00;
		int result = val32 & bitMask;
		result = result >> 8;
		return result;
	}
	
	public static int highByte(int val32){
		int bitMask = 0x00ff0000;
		int result = val32 & bitMask;
		result = result >> 16;
		return result;
	}
}
