/*
 * Converts data points between a map keyed by decimal dp id and pairs of id byte and value byte.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version 04 (low-power sensors): each data point is id and one unsigned byte.
 */
public class MeshParserV04 extends MeshDataParser {

    @Override
    Map<String, Object> decode(byte[] raw) {
        Map<String, Object> dps = new LinkedHashMap<>();
        // Example: bytes 03 C8 decode to "3" = 200; an odd trailing byte is skipped.
        for (int i = 0; i + 2 <= raw.length; i += 2) {
            dps.put(String.valueOf(raw[i] & 0xff), raw[i + 1] & 0xff);
        }
        return dps;
    }

    @Override
    byte[] encode(Map<String, Object> dps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            out.write(Integer.parseInt(entry.getKey()));
            out.write(toInt(entry.getValue()));
        }
        return out.toByteArray();
    }
}
