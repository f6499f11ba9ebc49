package anetwork.channel.aidl;

import android.os.RemoteException;

import anetwork.channel.aidl.adapter.ParcelableInputStreamImpl;

/**
 * Stand-in for Alibaba anetwork's cross-process download listener (names as in the library):
 * a(event) receives one chunk as a progress event, a(stream) the stream the chunks are written to.
 */
public interface ParcelableNetworkListener {

    void a(DefaultProgressEvent event) throws RemoteException;

    void a(ParcelableInputStreamImpl inputStream) throws RemoteException;
}
