package unnamed;

/**
 * The 8-byte nonce of a node's mesh packets: the first three bytes of its address (reversed, as the
 * radio sends it); the packet's sequence number and source fill bytes 3 to 7.
 */
public class NonceGenerator {

    public static byte[] generate(String mac) {
        String[] parts = mac.split(":");
        byte[] nonce = new byte[8];
        for (int i = 0; i < 3; i++) {
            // Needs six colon-separated hex parts. Parts 5, 4 and 3 fill bytes 0 to 2, and bytes 3
            // to 7 stay zero here.
            nonce[i] = (byte) Integer.parseInt(parts[5 - i], 16);
        }
        return nonce;
    }
}
