package unnamed;

import com.inuker.bluetooth.library.search.SearchResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.response.BlueMeshSearchRespone;

/**
 * Scans for mesh nodes that advertise a mesh name (and, for one node, its mesh address) and turns
 * their scan records into SearchDeviceBeans.
 */
public class MeshSearchManager {

    /** Scan time of the search for one node, in ms. */
    private static final int SINGLE_SEARCH_MILLIS = 10000;

    private final BleClient client;

    public MeshSearchManager(BleClient client) {
        this.client = client;
    }

    /**
     * Reports every advertisement of a node with this mesh name (a node advertises again and again)
     * until the timeout (ms), then onSearchFinish().
     */
    public void startSearch(final String meshName, long timeout, final BlueMeshSearchRespone response) {
        // The cast keeps only the low 32 bits of the timeout.
        client.search((int) timeout, new Response(response) {
            @Override
            boolean matches(SearchDeviceBean bean) {
                // meshName must not be null. A node without a name never matches.
                return meshName.equals(bean.getMeshName());
            }
        });
    }

    /**
     * Looks for the one node with this mesh name and mesh address; onSearchFinish() when the scan ends.
     */
    public void startSearch(final String code, final int meshAddress, final BlueMeshSearchRespone response) {
        // Fixed 10 s scan. The node must advertise within it or only onSearchFinish arrives.
        client.search(SINGLE_SEARCH_MILLIS, new Response(response) {
            @Override
            boolean matches(SearchDeviceBean bean) {
                // The address comes from the manufacturer data, so both checks must pass on one
                // record.
                return code.equals(bean.getMeshName()) && bean.getMeshAddress() == meshAddress;
            }
        });
    }

    public void stopSearch() {
        client.stopSearch();
    }

    /**
     * Only records that parse and match reach onSearched. onSearchFinish comes only when the scan
     * stops, not when it is canceled.
     */
    private abstract static class Response implements SearchResponse {
        private final BlueMeshSearchRespone response;

        Response(BlueMeshSearchRespone response) {
            this.response = response;
        }

        abstract boolean matches(SearchDeviceBean bean);

        @Override
        public void onSearchStarted() {
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            SearchDeviceBean bean = parse(device);
            if (bean != null && matches(bean)) {
                response.onSearched(bean);
            }
        }

        @Override
        public void onSearchStopped() {
            response.onSearchFinish();
        }

        @Override
        public void onSearchCanceled() {
        }
    }

    /**
     * Manufacturer data of a mesh node: length, 0xFF, vendor id, mesh address (little endian),
     * product id (2 bytes), version (major, minor), Wi-Fi module flag.
     */
    static SearchDeviceBean parse(SearchResult device) {
        byte[] record = device.scanRecord;
        // Needs the 11 bytes read below and 0xFF at byte 1; any other record is not a mesh node.
        if (record == null || record.length < 11 || (record[1] & 0xff) != 0xFF) {
            return null;
        }
        SearchDeviceBean bean = new SearchDeviceBean();
        bean.setMacAdress(device.getAddress());
        bean.setMeshName(device.getName());
        bean.setRssi(device.rssi);
        bean.setVendorId((record[2] & 0xff) | (record[3] & 0xff) << 8);
        bean.setMeshAddress((record[4] & 0xff) | (record[5] & 0xff) << 8);
        // Four lowercase hex digits: bytes 01 2A give "012a".
        bean.setProductId(String.format("%02x%02x", record[6] & 0xff, record[7] & 0xff));
        // Bytes 1 and 3 give "1.3".
        bean.setVersion((record[8] & 0xff) + "." + (record[9] & 0xff));
        bean.setWifi(record[10] == 1);
        return bean;
    }
}
