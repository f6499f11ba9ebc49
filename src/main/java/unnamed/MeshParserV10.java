/*
 * Converts data points between a map and UTF-8 JSON text of that map.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Version 10 (gateways): the data points as JSON text.
 */
public class MeshParserV10 extends MeshDataParser {

    @Override
    Map<String, Object> decode(byte[] raw) {
        // Empty input gives an empty map instead of parsing empty text.
        if (raw.length == 0) {
            return new LinkedHashMap<>();
        }
        return new LinkedHashMap<>(JSON.parseObject(new String(raw, StandardCharsets.UTF_8)));
    }

    @Override
    byte[] encode(Map<String, Object> dps) {
        return json(dps).getBytes(StandardCharsets.UTF_8);
    }
}
