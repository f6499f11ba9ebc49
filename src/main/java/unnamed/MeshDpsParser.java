/*
 * Routes mesh data-point parsing and command encoding to a version-specific parser chosen from the
 * protocol code. Each call builds a new parser instance.
 */
package unnamed;

import com.tuya.smart.bluemesh.bean.DpsParseBean;
import com.tuya.smart.bluemesh.mesh.parse.ITuyaMeshParse;

public class MeshDpsParser {

    public static DpsParseBean parseDps(String rawDps, String protocolCode) {
        return parserFor(protocolCode).parseDps(rawDps);
    }

    public static DpsParseBean parseStatus(String rawStatus, String protocolCode) {
        return parserFor(protocolCode).parseDpsById(rawStatus);
    }

    public static String encodeCommand(String command, String protocolCode) {
        return parserFor(protocolCode).formatDps(command);
    }

    // picks the parser by the protocol code's suffix, 01 is the fallback
    public static ITuyaMeshParse parserFor(String pcc) {
        // A null code throws on endsWith. For example, a code ending in 10 gets MeshParserV10, and
        // one ending in 03 falls back to MeshParserV01.
        return pcc.endsWith("01") ? new MeshParserV01() : pcc.endsWith("02") ? new MeshParserV02() : pcc.endsWith("04") ? new MeshParserV04() : pcc.endsWith("10") ? new MeshParserV10() : new MeshParserV01();
    }

}
