package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version 02 (switches and plugs): each data point is id and a 2-byte value, little endian; a
 * switch is 0 or 1 and reads back as a boolean when its id is below 10 (the switch channels).
 */
public class MeshParserV02 extends MeshDataParser {

    @Override
    Map<String, Object> decode(byte[] raw) {
        Map<String, Object> dps = new LinkedHashMap<>();
        // Three bytes per point; a trailing partial point is dropped.
        for (int i = 0; i + 3 <= raw.length; i += 3) {
            int id = raw[i] & 0xff;
            int value = (raw[i + 1] & 0xff) | (raw[i + 2] & 0xff) << 8;
            // For ids below 10, any nonzero value reads as true.
            dps.put(String.valueOf(id), id < 10 ? (Object) (value != 0) : (Object) value);
        }
        return dps;
    }

    @Override
    byte[] encode(Map<String, Object> dps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            int value = toInt(entry.getValue());
            out.write(Integer.parseInt(entry.getKey()));
            // Low byte first; bits above 0xFFFF are lost: 0x10001 is sent as 01 00.
            out.write(value);
            out.write(value >> 8);
        }
        return out.toByteArray();
    }
}
