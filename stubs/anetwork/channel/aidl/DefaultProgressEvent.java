package anetwork.channel.aidl;

/**
 * Stand-in for Alibaba anetwork's download progress event: one received chunk.
 */
public class DefaultProgressEvent {

    private int mSize;
    private int mTotal;
    private int mIndex;
    private String mDesc;
    private byte[] mBytedata;

    public void setSize(int size) {
        mSize = size;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setBytedata(byte[] bytedata) {
        mBytedata = bytedata;
    }
}
