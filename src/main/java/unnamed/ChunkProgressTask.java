/*
 * Delivers one received chunk to a remote listener, choosing the path by the shared session's
 * streamMode flag. Without streaming, each chunk becomes its own progress event carrying its size,
 * the total, its index and its bytes. With streaming, the first task to run creates the session's
 * input stream and gives it to the listener, and later tasks pass only their chunk to that same
 * stream. Because the session object is shared by every task, the order in which these runnables
 * execute decides which chunk creates the stream.
 */
package unnamed;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

/**
 * Writes received chunks either via progress callback (non-streaming) or a ParcelableInputStreamImpl (streaming).
 */
class ChunkProgressTask implements Runnable {
    final ChunkStreamSession session;
    final ByteArray buffer;
    final int total;
    final int index;
    final ParcelableNetworkListener listener;

    ChunkProgressTask(ChunkStreamSession session, ByteArray buffer, int total, int index, ParcelableNetworkListener listener) {
        this.session = session;
        this.buffer = buffer;
        this.total = total;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!session.streamMode) {
            DefaultProgressEvent event = new DefaultProgressEvent();
            event.setSize(buffer.getDataLength());
            event.setTotal(total);
            event.setDesc("");
            event.setIndex(index);
            event.setBytedata(buffer.getBuffer());

            try {
                listener.a(event);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only a task that finds no stream yet creates it and passes it to the listener,
                // so the listener receives the stream object once per session.
                if (session.inputStream == null) {
                    session.inputStream = new ParcelableInputStreamImpl();
                    session.inputStream.a(session.streamId, total);
                    session.inputStream.a(buffer);
                    listener.a(session.inputStream);  // give the caller the stream
                } else {
                    session.inputStream.a(buffer);
                }
            } catch (Exception e) {
                // A failure is not reported to the caller; if a stream exists it gets one further
                // call, and any RemoteException from that call is ignored.
                if (session.inputStream != null) {
                    try {
                        session.inputStream.b();
                    } catch (RemoteException e1) {
                    }
                }
            }
        }
    }
}
