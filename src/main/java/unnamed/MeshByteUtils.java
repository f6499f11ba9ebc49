package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class MeshByteUtils {

    /**
     * The text's bytes, cut or zero padded to the length (mesh names and passwords are 16 bytes).
     */
    public static byte[] toPaddedBytes(String text, int length) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return Arrays.copyOf(bytes, length);
    }
}
