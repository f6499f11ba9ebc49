package unnamed;

import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

/**
 * One chunked download: whether its chunks go to one stream (and that stream once made) or each
 * as a progress event.
 */
class ChunkStreamSession {
    boolean streamMode;
    int streamId;
    /**
     * Null until the stream-mode session's stream is made.
     */
    ParcelableInputStreamImpl inputStream;
}
