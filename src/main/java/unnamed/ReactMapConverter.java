/*
 * Copies device data into React Native bridge maps and arrays. Schemas become one map of six
 * strings each; plain value maps are converted entry by entry, with put and toArray recursing into
 * nested maps and collections. Null input gives an empty map or array.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.bean.SchemaBean;

import java.util.Collection;
import java.util.Map;

/**
 * Turns device data (schema, dps, ui and panel configs) into the bridge maps a panel renderer reads.
 */
public class ReactMapConverter {

    /**
     * Schema order follows the iteration order of schemaMap.
     */
    public static WritableArray toWritableArray(Map<String, SchemaBean> schemaMap) {
        WritableArray array = Arguments.createArray();
        if (schemaMap == null) {
            return array;
        }
        for (SchemaBean schema : schemaMap.values()) {
            WritableMap map = Arguments.createMap();
            map.putString("id", schema.getId());
            map.putString("code", schema.getCode());
            map.putString("name", schema.getName());
            map.putString("mode", schema.getMode());
            map.putString("type", schema.getSchemaType());
            map.putString("property", schema.getProperty());
            array.pushMap(map);
        }
        return array;
    }

    public static WritableMap toWritableMap(Map<String, Object> values) {
        WritableMap map = Arguments.createMap();
        if (values == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            put(map, entry.getKey(), entry.getValue());
        }
        return map;
    }

    /**
     * Panel configs use the same generic conversion as any value map.
     */
    public static WritableMap toPanelConfigMap(Map<String, Object> panelConfig) {
        return toWritableMap(panelConfig);
    }

    /**
     * Check order matters: Boolean before Number; Integer and Short go out as int, while every
     * other Number (Long, Double and so on) goes out as double, so Long 5 becomes 5.0. Nested maps
     * must have String keys; any other object is stored as its String.valueOf text.
     */
    @SuppressWarnings("unchecked")
    private static void put(WritableMap map, String key, Object value) {
        if (value == null) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short) {
            map.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Map) {
            map.putMap(key, toWritableMap((Map<String, Object>) value));
        } else if (value instanceof Collection) {
            map.putArray(key, toArray((Collection<Object>) value));
        } else {
            map.putString(key, String.valueOf(value));
        }
    }

    /**
     * Applies the same type rules as put to each element, appending in the collection's iteration
     * order.
     */
    @SuppressWarnings("unchecked")
    private static WritableArray toArray(Collection<Object> values) {
        WritableArray array = Arguments.createArray();
        for (Object value : values) {
            if (value == null) {
                array.pushNull();
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer || value instanceof Short) {
                array.pushInt(((Number) value).intValue());
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Map) {
                array.pushMap(toWritableMap((Map<String, Object>) value));
            } else if (value instanceof Collection) {
                array.pushArray(toArray((Collection<Object>) value));
            } else {
                array.pushString(String.valueOf(value));
            }
        }
        return array;
    }
}
