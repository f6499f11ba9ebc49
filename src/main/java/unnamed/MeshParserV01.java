/*
 * Converts data points between a map keyed by decimal dp id and the version 01 byte records.
 * decode walks the records, each advancing by its own length byte; encode picks the record type
 * from the Java class of each value, keeping entry order.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version 01 (lights): each data point is id, type (1 bool, 2 value, 3 string), length, value; a
 * value is 4 bytes big endian.
 */
public class MeshParserV01 extends MeshDataParser {

    @Override
    Map<String, Object> decode(byte[] raw) {
        Map<String, Object> dps = new LinkedHashMap<>();
        int i = 0;
        // A record needs its full 3-byte header; trailing bytes shorter than that are ignored.
        while (i + 3 <= raw.length) {
            String id = String.valueOf(raw[i] & 0xff);
            int type = raw[i + 1];
            int len = raw[i + 2] & 0xff;
            int start = i + 3;
            if (type == 1) {
                dps.put(id, raw[start] != 0);
            } else if (type == 2) {
                // Folds len bytes big endian: id 2, type 2, length 4, bytes 00 00 01 2C decodes to
                // "2" = 300.
                int value = 0;
                for (int j = 0; j < len; j++) {
                    value = value << 8 | (raw[start + j] & 0xff);
                }
                dps.put(id, value);
            } else {
                dps.put(id, new String(raw, start, len, StandardCharsets.UTF_8));
            }
            i = start + len;
        }
        return dps;
    }

    @Override
    byte[] encode(Map<String, Object> dps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            out.write(Integer.parseInt(entry.getKey()));
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                out.write(1);
                out.write(1);
                out.write((Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                int v = ((Number) value).intValue();
                out.write(2);
                out.write(4);
                // write(int) keeps only the low 8 bits, so these shifts emit the four bytes high
                // to low; numbers always go out with length 4.
                out.write(v >> 24);
                out.write(v >> 16);
                out.write(v >> 8);
                out.write(v);
            } else {
                byte[] text = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
                out.write(3);
                out.write(text.length);
                out.write(text, 0, text.length);
            }
        }
        return out.toByteArray();
    }
}
