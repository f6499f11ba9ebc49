/*
 * Checks MeshDpsParser per parser version: encodeCommand turns JSON data points into a fixed hex
 * layout, and parseDps must read that layout back to the same points. It also checks parseStatus
 * on a single point, the fallback for an unknown version, and a version 0101 parser after raw data
 * is fed to it. The expected strings are exact, so any change to a layout breaks these asserts.
 */
package unnamed;

import com.tuya.smart.bluemesh.bean.DpsParseBean;
import com.tuya.smart.bluemesh.mesh.parse.ITuyaMeshParse;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Data points to a node's raw data and back, by the product's parser version.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshParserTest {

    @Test
    public void eachVersionWritesAndReadsItsLayout() {
        String light = MeshDpsParser.encodeCommand("{\"1\":true,\"2\":200}", "0101");
        assertEquals("010101010202040000" + "00C8", light);
        // The map's toString shows the points in order as the round trip returns them.
        assertEquals("{1=true, 2=200}", MeshDpsParser.parseDps(light, "0101").getDps().toString());

        String plug = MeshDpsParser.encodeCommand("{\"1\":true,\"12\":300}", "0102");
        assertEquals("0101000C2C01", plug);
        assertEquals("{1=true, 12=300}", MeshDpsParser.parseDps(plug, "0102").getDps().toString());

        String sensor = MeshDpsParser.encodeCommand("{\"1\":false,\"3\":87}", "0104");
        assertEquals("01000357", sensor);
        // For version 0104 the false comes back as 0, as this parser reads it.
        assertEquals("{1=0, 3=87}", MeshDpsParser.parseDps(sensor, "0104").getDps().toString());

        String gateway = MeshDpsParser.encodeCommand("{\"1\":true}", "0110");
        // For the gateway only the round trip is checked, not the encoded string.
        assertEquals("{1=true}", MeshDpsParser.parseDps(gateway, "0110").getDps().toString());

        // a status report carries one data point; an unknown version reads as version 01
        assertEquals("{2=200}", MeshDpsParser.parseStatus("020204000000C8", "0199").getDps().toString());
        // The unknown version 0199 gets the version 01 parser, which also read the status above.
        assertTrue(MeshDpsParser.parserFor("0199") instanceof MeshParserV01);
    }

    @Test
    public void fedDataAndSubDevices() {
        ITuyaMeshParse parser = MeshDpsParser.parserFor("0101");
        // The null second argument is accepted for a plain feed.
        parser.feedRawData("010101010202040000" + "00C8", null);
        assertEquals(2, parser.getAllDps().size());
        // findDps returns the parsed bean holding the point, and an absent id gives null.
        assertEquals(200, parser.findDps("2").getDps().get("2"));
        assertNull(parser.findDps("9"));

        BlueMeshSubDevBean bean = new BlueMeshSubDevBean();
        bean.setNodeId("0002");
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("1", false);
        bean.setDps(dps);
        assertEquals("0002", parser.parseSubDevice(MeshDataParser.MeshParseType.NODE_ID, bean));
        // The DPS form encodes the bean's data points, here only "1" set to false.
        assertEquals("01010100", parser.parseSubDevice(MeshDataParser.MeshParseType.DPS, bean));
        assertEquals("000201F1AB", parser.parseCommand("01", (byte) 0xF1, new byte[]{(byte) 0xAB}, "0002"));
        // An empty input gives a bean with an empty map, not null.
        DpsParseBean none = parser.parseDps("");
        assertTrue(none.getDps().isEmpty());
    }
}
