package com.tutk.IOTC;

/**
 * Stand-in for the TUTK SDK's control structures: the 8-byte time of day (year as a little-endian
 * short, month, day, weekday, hour, minute, second).
 */
public class AVIOCTRLDEFs {

    public static class STimeDay {

        private final byte[] mBuf;
        public short year;
        public byte month;
        public byte day;
        public byte wday;
        public byte hour;
        public byte minute;
        public byte second;

        public STimeDay(byte[] data) {
            mBuf = new byte[8];
            System.arraycopy(data, 0, mBuf, 0, 8);
            year = Packet.byteArrayToShort_Little(data, 0);
            month = data[2];
            day = data[3];
            wday = data[4];
            hour = data[5];
            minute = data[6];
            second = data[7];
        }

        public byte[] toByteArray() {
            return mBuf;
        }
    }
}
