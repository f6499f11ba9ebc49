/*
 * Runs a Bluetooth mesh device scan through MeshSearchManager and reports each device to the
 * listener only the first time its MAC address appears. The end of the search is signalled by a
 * message that startSearch posts to its own handler after timeoutMillis, not by the manager's
 * finish callback. stopSearch stops the manager, drops the listener and cancels that pending
 * message, and it sets a flag that makes every later startSearch do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearch;
import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearchListener;
import com.tuya.smart.tuyamesh.bean.SearchDeviceBean;
import com.tuya.smart.tuyamesh.blemesh.response.BlueMeshSearchRespone;

import java.util.HashMap;
import java.util.Map;

public class BlueMeshSearcher implements ITuyaBlueMeshSearch {

    private final MeshSearchManager searchRequest;
    private final String searchId;
    private final int timeoutMillis;
    private ITuyaBlueMeshSearchListener listener;
    /**
     * Keyed by MAC address and never cleared, so a device seen in one run is not reported again if
     * startSearch runs again on the same instance.
     */
    private Map<String, SearchDeviceBean> foundDevices;
    /**
     * No code resets this, so once stopSearch has run the instance cannot search again.
     */
    private boolean stopped;


    public BlueMeshSearcher(BlueMeshSearchBuilder.Builder searchBuilder) {
        searchRequest = new MeshSearchManager(BleClientProvider.getInstance().getClient());
        this.foundDevices = new HashMap<>();
        this.searchId = searchBuilder.getSearchId();
        this.listener = searchBuilder.getListener();
        this.timeoutMillis = searchBuilder.getTimeout();
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    if (listener != null) {
                        listener.onSearchFinish();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void startSearch() {
        if (!stopped) {
            searchRequest.startSearch(searchId, (long) timeoutMillis, new BlueMeshSearchRespone() {
                @Override
                public void onSearched(SearchDeviceBean searchDeviceBean) {
                    // 按 MAC 去重，只回调首次发现的设备
                    if (foundDevices.get(searchDeviceBean.getMacAdress()) == null) {
                        if (listener != null) {
                            listener.onSearched(searchDeviceBean);
                        }
                        foundDevices.put(searchDeviceBean.getMacAdress(), searchDeviceBean);
                    }

                }

                // The manager's own finish event is ignored here; completion reaches the listener
                // only through message 1001 on the handler.
                @Override
                public void onSearchFinish() {

                }
            });
            // Each call to startSearch queues a separate 1001 message, so the listener gets one
            // onSearchFinish per call unless stopSearch removes the queued messages first.
            handler.sendEmptyMessageDelayed(1001, timeoutMillis);
        }
    }


    @Override
    public void stopSearch() {
        stopped = true;
        searchRequest.stopSearch();
        // With the listener cleared, devices the manager reports after the stop are still recorded
        // but not passed on.
        listener = null;
        handler.removeMessages(1001);
    }
}
