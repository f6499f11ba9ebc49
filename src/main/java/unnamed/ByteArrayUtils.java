/*
 * Renders bytes as two-digit upper-case hex joined by a separator; null gives empty text, and
 * bytesToString is only another name for toHexString.
 */
package unnamed;

/**
 * Hex text of bytes, with a separator between them.
 */
public class ByteArrayUtils {

    public static String toHexString(byte[] bytes, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // Masking gives 0 to 255: {10, -1} with ":" becomes "0A:FF".
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] bytes, String separator) {
        return toHexString(bytes, separator);
    }
}
