package unnamed;

import com.telink.crypto.AES;

import java.util.Arrays;

/**
 * Mesh command packets to a node and the notifications it sends back. A command is sequence number
 * (3 bytes), source (2), check (2), destination (2, little endian), opcode, vendor id (2), parameters;
 * a notification is sequence number, source node (2), check (2), opcode, vendor id (2), parameters.
 * Both are encrypted with the session key and the node's nonce.
 */
public class MeshPacket {

    public static final int OP_SET_ADDRESS = 0xE0;
    public static final int OP_READ_UUID = 0xC0;
    public static final int OP_STATUS = 0xDA;
    public static final int OP_DPS = 0xF0;
    public static final int OP_WIFI = 0xE8;

    /**
     * One counter for all nodes. It is bumped under the class lock, so no two packets share a
     * number until the 24 sent bits wrap.
     */
    private static int sSeq;

    public static synchronized byte[] command(String mac, byte[] sessionKey, int dst, int opcode, int vendorId, byte[] params) {
        // 12 header bytes come before the parameters; bytes 3 to 6 (source, check) are left zero
        // here.
        byte[] packet = new byte[12 + params.length];
        sSeq++;
        packet[0] = (byte) sSeq;
        packet[1] = (byte) (sSeq >> 8);
        packet[2] = (byte) (sSeq >> 16);
        packet[7] = (byte) dst;
        packet[8] = (byte) (dst >> 8);
        packet[9] = (byte) opcode;
        packet[10] = (byte) vendorId;
        packet[11] = (byte) (vendorId >> 8);
        System.arraycopy(params, 0, packet, 12, params.length);
        byte[] nonce = NonceGenerator.generate(mac);
        // Packet bytes 0 to 4 (sequence number and source) become nonce bytes 3 to 7, so every
        // packet gets a different nonce.
        System.arraycopy(packet, 0, nonce, 3, 5);
        return AES.a(sessionKey, nonce, packet);
    }

    /**
     * The opcode of a decrypted notification, -1 for none.
     */
    public static int opcode(byte[] notification) {
        // A null notification, or one shorter than the 10-byte header, has no opcode.
        return notification == null || notification.length < 10 ? -1 : notification[7] & 0xff;
    }

    public static int source(byte[] notification) {
        // Little endian: bytes 03 01 give node 0x0103.
        return (notification[3] & 0xff) | (notification[4] & 0xff) << 8;
    }

    public static byte[] params(byte[] notification) {
        return Arrays.copyOfRange(notification, 10, notification.length);
    }
}
