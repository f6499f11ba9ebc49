/*
 * Parsing contract for mesh data points (dps) and commands: raw data fed with a key, dps lookups
 * and formatting, and command and sub-device string building.
 */
package com.tuya.smart.bluemesh.mesh.parse;

import com.tuya.smart.bluemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.List;

import unnamed.MeshDataParser;

public interface ITuyaMeshParse {
    DpsParseBean parseDps(String dps);

    String parseCommand(String commandId, byte commandType, byte[] data, String bleDstId);

    String parseSubDevice(MeshDataParser.MeshParseType type, BlueMeshSubDevBean deviceBean);

    List<DpsParseBean> getAllDps();

    void feedRawData(String data, byte[] key);

    DpsParseBean parseDpsById(String dps);

    String formatDps(String data);

    DpsParseBean findDps(String dpsId);
}
