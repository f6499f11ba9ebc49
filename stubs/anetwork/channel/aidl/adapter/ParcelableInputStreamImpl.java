package anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import anet.channel.bytes.ByteArray;

/**
 * Stand-in for Alibaba anetwork's chunk stream (names as in the library): a(id, total) opens it
 * for a response of that length, a(chunk) appends a chunk, b() closes it as failed.
 */
public class ParcelableInputStreamImpl {

    private final ByteArrayOutputStream mData = new ByteArrayOutputStream();
    private int mStreamId;
    private int mTotal;
    private boolean mFailed;

    public void a(int streamId, int total) {
        mStreamId = streamId;
        mTotal = total;
    }

    public void a(ByteArray chunk) {
        mData.write(chunk.getBuffer(), 0, chunk.getDataLength());
    }

    public void b() throws RemoteException {
        mFailed = true;
    }
}
