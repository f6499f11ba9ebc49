package com.tuya.smart.sdk.api.bluemesh;

import java.util.List;

/**
 * Stand-in for the cloud SDK's mesh listener: data point reports of a node (by node id), online
 * changes (lists of node ids), the mesh's network state and raw node data.
 */
public interface IMeshDevListener {

    void onDpUpdate(String nodeId, String dps);

    void onStatusChanged(List<String> online, List<String> offline);

    void onNetworkStatusChanged(String meshId, boolean online);

    void onRawDataUpdate(byte[] bytes);
}
