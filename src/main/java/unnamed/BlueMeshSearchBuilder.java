/*
 * Collects a mesh scan's settings through chained setters on the nested Builder and turns them
 * into a search object. build() passes the Builder itself to a new BlueMeshSearcher, and the
 * getters expose the three settings it holds.
 */
package unnamed;

import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearch;
import com.tuya.smart.bluemesh.mesh.search.ITuyaBlueMeshSearchListener;

public class BlueMeshSearchBuilder {

    /**
     * A mesh scan: the mesh name to look for (searchId), the time in ms and the listener.
     */
    public static class Builder {
        private String searchId;
        /**
         * Stays 0 until setTimeOut is called; build() checks none of the fields.
         */
        private int timeout;
        private ITuyaBlueMeshSearchListener listener;

        public Builder setSearchId(String searchId) {
            this.searchId = searchId;
            return this;
        }

        public Builder setTimeOut(int timeoutMillis) {
            this.timeout = timeoutMillis;
            return this;
        }

        public Builder setListener(ITuyaBlueMeshSearchListener listener) {
            this.listener = listener;
            return this;
        }

        public String getSearchId() {
            return searchId;
        }

        public int getTimeout() {
            return timeout;
        }

        public ITuyaBlueMeshSearchListener getListener() {
            return listener;
        }

        public ITuyaBlueMeshSearch build() {
            return new BlueMeshSearcher(this);
        }
    }
}
