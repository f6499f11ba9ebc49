package anet.channel.bytes;

/**
 * Stand-in for Alibaba anet's pooled byte buffer: a buffer and how many of its bytes hold data.
 */
public class ByteArray {

    private final byte[] mBuffer;
    private final int mDataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        mBuffer = buffer;
        mDataLength = dataLength;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public int getDataLength() {
        return mDataLength;
    }
}
