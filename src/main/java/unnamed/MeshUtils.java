package unnamed;

public class MeshUtils {

    /**
     * 4 hex digits (a mesh address as node id, a message code in logs).
     */
    public static String formatInt(int value) {
        // Only the low 16 bits: 0x12345 gives "2345", 26 gives "001a".
        return String.format("%04x", value & 0xffff);
    }

    /**
     * The product category code the cloud knows a mesh product by, from the product id of the scan.
     */
    public static String getMeshCategory(String productId) {
        // Same normalisation as formatProductId.
        return formatProductId(productId);
    }

    public static String formatProductId(String productId) {
        if (productId == null) {
            // A null id gives an empty string rather than throwing.
            return "";
        }
        // Lowercased and left-padded to 4 characters: "2A" gives "002a". Longer ids stay as they
        // are.
        StringBuilder sb = new StringBuilder(productId.toLowerCase());
        while (sb.length() < 4) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
