package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.telink.crypto.AES;
import com.telink.crypto.Manufacture;
import com.tuya.smart.sdk.cloud.MeshCloud;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for the BLE library's client. No radio is used: the client acts as the mesh nodes of
 * the data file ("mesh"/"nodes" of the cloud stand-in). A scan finds the nodes in range (each
 * advertises every second); a node connects unless it never answers ("answers": false); over its
 * pair characteristic it logs in (mesh name and password, session key) and takes a new name and
 * password; over its command characteristic it takes encrypted mesh commands (new address, its
 * uuid, data points in its product's raw format, Wi-Fi for a gateway) and answers them as
 * encrypted notifications; over its OTA characteristic it takes a new firmware.
 */
public class BluetoothClient {

    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;

    private static final int OP_SET_ADDRESS = 0xE0;
    private static final int OP_READ_UUID = 0xC0;
    private static final int OP_STATUS = 0xDA;
    private static final int OP_DPS = 0xF0;
    private static final int OP_WIFI = 0xE8;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, Link> mLinks = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();
    private MeshCloud mCloud;
    private SearchResponse mSearch;
    private int mSeq;

    /**
     * One connection to a node.
     */
    private static class Link {
        final JSONObject node;
        byte[] sessionKey;
        byte[] pair;
        byte[] newName;
        byte[] newPassword;
        BleNotifyResponse notify;
        final ByteArrayOutputStream ota = new ByteArrayOutputStream();
        int otaPackets;

        Link(JSONObject node) {
            this.node = node;
        }
    }

    /**
     * The context is ignored here; the library's client uses it to reach the Android Bluetooth
     * service.
     */
    public BluetoothClient(Context context) {
    }

    private List<JSONObject> nodes() {
        MeshCloud cloud = MeshCloud.get();
        if (cloud != mCloud) {
            mCloud = cloud;
            mLinks.clear();
        }
        JSONArray array = cloud.nodes();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject node(String mac) {
        for (JSONObject node : nodes()) {
            if (node.getString("mac").equalsIgnoreCase(mac)) {
                return node;
            }
        }
        return null;
    }

    private static boolean answers(JSONObject node) {
        return node.getBooleanValue("answers") || !node.containsKey("answers");
    }

    // ---- scan

    /**
     * Scans for the given time; every node in range is reported at once and then each second.
     */
    public void search(final int durationMillis, final SearchResponse response) {
        stopSearch();
        mSearch = response;
        response.onSearchStarted();
        for (int time = 0; time < durationMillis; time += 1000) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSearch != response) {
                        return;
                    }
                    for (JSONObject node : nodes()) {
                        response.onDeviceFounded(new SearchResult(node.getString("mac"), node.getString("name"),
                                node.getIntValue("rssi"), scanRecord(node)));
                    }
                }
            }, time);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSearch == response) {
                    mSearch = null;
                    response.onSearchStopped();
                }
            }
        }, durationMillis);
    }

    public void stopSearch() {
        if (mSearch != null) {
            SearchResponse response = mSearch;
            mSearch = null;
            response.onSearchCanceled();
        }
    }

    /**
     * Manufacturer data: vendor id, mesh address (little endian), product id, version, Wi-Fi module.
     */
    private static byte[] scanRecord(JSONObject node) {
        int vendorId = node.getIntValue("vendorId");
        int address = node.getIntValue("meshAddress");
        int productId = Integer.parseInt(node.getString("productId"), 16);
        String[] version = node.getString("version").split("\\.");
        return new byte[]{11, (byte) 0xFF, (byte) vendorId, (byte) (vendorId >> 8), (byte) address, (byte) (address >> 8),
                (byte) (productId >> 8), (byte) productId, (byte) Integer.parseInt(version[0]),
                (byte) Integer.parseInt(version[1]), (byte) (node.getBooleanValue("wifi") ? 1 : 0), 0};
    }

    // ---- connection

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list == null) {
            list = new ArrayList<>();
            mStatusListeners.put(mac, list);
        }
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list != null) {
            list.remove(listener);
        }
    }

    private void status(String mac, int status) {
        List<BleConnectStatusListener> list = mStatusListeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    /**
     * A node of the data file connects; one that never answers gives no answer at all; an unknown
     * address fails with -1.
     */
    public void connect(final String mac, final BleConnectResponse response) {
        final JSONObject node = node(mac);
        // A node whose record sets answers to false gets no callback at all, while the library's
        // client ends a failed connect by answering the response with a failure code.
        if (node != null && !answers(node)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (node == null) {
                    response.onResponse(-1, null);
                    return;
                }
                mLinks.put(mac.toUpperCase(), new Link(node));
                response.onResponse(0, new BleGattProfile());
                status(mac, STATUS_CONNECTED);
            }
        });
    }

    public void disconnect(String mac) {
        nodes();
        if (mLinks.remove(mac.toUpperCase()) != null) {
            status(mac, STATUS_DISCONNECTED);
        }
    }

    private Link link(String mac) {
        nodes();
        return mLinks.get(mac.toUpperCase());
    }

    // ---- GATT

    public void read(final String mac, UUID service, final UUID character, final BleReadResponse response) {
        final Link link = link(mac);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (link == null) {
                    response.a(-1, null);
                } else if (character.equals(Manufacture.a().a(Manufacture.UUIDType.PAIR))) {
                    response.a(0, link.pair);
                } else {
                    // Any characteristic other than pair reads as an empty array with code 0,
                    // where the library returns the value read from the device.
                    response.a(0, new byte[0]);
                }
            }
        });
    }

    public void write(final String mac, UUID service, final UUID character, final byte[] data, final BleWriteResponse response) {
        final Link link = link(mac);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (link == null) {
                    response.a(-1);
                    return;
                }
                Manufacture m = Manufacture.a();
                if (character.equals(m.a(Manufacture.UUIDType.PAIR))) {
                    pair(link, data);
                } else if (character.equals(m.a(Manufacture.UUIDType.COMMAND))) {
                    command(link, data);
                } else if (character.equals(m.a(Manufacture.UUIDType.OTA))) {
                    response.a(ota(link, data));
                    return;
                }
                // Writes to any other characteristic are dropped yet answered with 0, where the
                // library writes them to the device.
                response.a(0);
            }
        });
    }

    public void writeNoRsp(String mac, UUID service, UUID character, byte[] data, BleWriteResponse response) {
        // Same path and same answer as write in this stub; the library sends this one as a write
        // without response.
        write(mac, service, character, data, response);
    }

    public void notify(final String mac, UUID service, UUID character, final BleNotifyResponse response) {
        final Link link = link(mac);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (link == null) {
                    response.a(-1);
                } else {
                    // Only the callback is stored; the library also enables notifications on the
                    // device by writing the characteristic's client configuration descriptor.
                    link.notify = response;
                    response.a(0);
                }
            }
        });
    }

    // ---- the node's side

    private static byte[] padded(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static byte[] xor(byte[] a, byte[] b) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }

    private static byte[] decryptBlock(byte[] key, byte[] data) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Login (0x0c: phone random, its check) answers 0x0d with the node's random and check, or 0x0e;
     * once logged in, 0x04 name, 0x05 password, 0x06 key (each encrypted with the session key)
     * set new credentials, answered 0x07.
     */
    private void pair(Link link, byte[] data) {
        JSONObject node = link.node;
        byte[] secret = xor(padded(node.getString("name")), padded(node.getString("password")));
        switch (data[0]) {
            case 0x0c: {
                byte[] phoneRandom = Arrays.copyOfRange(data, 1, 9);
                byte[] check = Arrays.copyOf(AES.a(secret, phoneRandom), 8);
                if (!Arrays.equals(check, Arrays.copyOfRange(data, 9, 17))) {
                    link.sessionKey = null;
                    link.pair = new byte[]{0x0e};
                    return;
                }
                byte[] nodeRandom = new byte[8];
                mRandom.nextBytes(nodeRandom);
                byte[] both = new byte[16];
                System.arraycopy(phoneRandom, 0, both, 0, 8);
                System.arraycopy(nodeRandom, 0, both, 8, 8);
                link.sessionKey = AES.a(secret, both);
                link.pair = new byte[17];
                link.pair[0] = 0x0d;
                System.arraycopy(nodeRandom, 0, link.pair, 1, 8);
                System.arraycopy(AES.a(secret, nodeRandom), 0, link.pair, 9, 8);
                break;
            }
            case 0x04:
            case 0x05:
            case 0x06: {
                if (link.sessionKey == null) {
                    link.pair = new byte[]{0x0e};
                    return;
                }
                byte[] value = decryptBlock(link.sessionKey, Arrays.copyOfRange(data, 1, 17));
                if (data[0] == 0x04) {
                    link.newName = value;
                } else if (data[0] == 0x05) {
                    link.newPassword = value;
                } else if (link.newName != null && link.newPassword != null) {
                    node.put("name", text(link.newName));
                    node.put("password", text(link.newPassword));
                    link.pair = new byte[]{0x07};
                }
                break;
            }
            default:
                link.pair = new byte[]{0x0e};
        }
    }

    /**
     * An OTA packet after the login: index (2 bytes, little endian, in order from 0), firmware
     * bytes, the low 16 bits of the CRC-32 of both. The end packet (index 0xffff, the number of
     * packets) takes the firmware when no packet is missing and it is for the node's product
     * (product id, 2 bytes; version, major and minor; the rest): the node then runs that version.
     * Answers 0, or 1 for a refused packet or firmware.
     */
    private static int ota(Link link, byte[] data) {
        if (link.sessionKey == null || data.length < 4) {
            return 1;
        }
        int index = (data[0] & 0xff) | (data[1] & 0xff) << 8;
        if (index == 0xffff) {
            byte[] image = link.ota.toByteArray();
            int productId = Integer.parseInt(link.node.getString("productId"), 16);
            if (((data[2] & 0xff) | (data[3] & 0xff) << 8) != link.otaPackets || image.length < 4
                    || ((image[0] & 0xff) << 8 | (image[1] & 0xff)) != productId) {
                return 1;
            }
            link.node.put("version", (image[2] & 0xff) + "." + (image[3] & 0xff));
            return 0;
        }
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length - 2);
        if (index != link.otaPackets || (data[data.length - 2] & 0xff | (data[data.length - 1] & 0xff) << 8)
                != (int) (crc.getValue() & 0xffff)) {
            return 1;
        }
        link.ota.write(data, 2, data.length - 4);
        link.otaPackets++;
        return 0;
    }

    private static String text(byte[] padded) {
        int end = 0;
        while (end < padded.length && padded[end] != 0) {
            end++;
        }
        return new String(padded, 0, end, StandardCharsets.UTF_8);
    }

    private static byte[] nonce(String mac, byte[] packet) {
        String[] parts = mac.split(":");
        byte[] nonce = new byte[8];
        for (int i = 0; i < 3; i++) {
            nonce[i] = (byte) Integer.parseInt(parts[5 - i], 16);
        }
        System.arraycopy(packet, 0, nonce, 3, 5);
        return nonce;
    }

    /**
     * A mesh command: destination (a node address, a group address 0x8000+, or 0xffff for all),
     * opcode, vendor id, parameters; each node of the connected node's mesh that it reaches acts.
     */
    private void command(Link link, byte[] data) {
        if (link.sessionKey == null) {
            return;
        }
        String mac = link.node.getString("mac");
        byte[] plain = AES.b(link.sessionKey, nonce(mac, data), data);
        if (plain == null || plain.length < 12) {
            return;
        }
        int dst = (plain[7] & 0xff) | (plain[8] & 0xff) << 8;
        int opcode = plain[9] & 0xff;
        byte[] params = Arrays.copyOfRange(plain, 12, plain.length);
        for (JSONObject node : peers(link.node)) {
            int address = node.getIntValue("meshAddress");
            boolean group = dst >= 0x8000 && node.getJSONArray("groups").contains(String.format("%04x", dst));
            if (dst != address && dst != 0xffff && !group && !(dst == 0 && node == link.node)) {
                continue;
            }
            switch (opcode) {
                case OP_SET_ADDRESS: {
                    int newAddress = (params[0] & 0xff) | (params[1] & 0xff) << 8;
                    node.put("meshAddress", newAddress);
                    notify(link, newAddress, OP_SET_ADDRESS + 1, Arrays.copyOf(params, 2));
                    break;
                }
                case OP_READ_UUID:
                    notify(link, address, OP_READ_UUID + 1, node.getString("uuid").getBytes(StandardCharsets.UTF_8));
                    break;
                case OP_STATUS:
                    notify(link, address, OP_STATUS + 2, new byte[]{(byte) address, (byte) (address >> 8), 1});
                    break;
                case OP_DPS: {
                    String product = node.getString("productId");
                    node.getJSONObject("dps").putAll(readDps(product, params));
                    notify(link, address, OP_DPS + 1, writeDps(product, node.getJSONObject("dps")));
                    break;
                }
                case OP_WIFI: {
                    if (!node.getBooleanValue("wifi")) {
                        notify(link, address, OP_WIFI + 1, new byte[]{1});
                        break;
                    }
                    JSONObject wifi = JSONObject.parseObject(new String(params, StandardCharsets.UTF_8));
                    node.put("ssid", wifi.getString("ssid"));
                    notify(link, address, OP_WIFI + 1, new byte[]{0});
                    // the gateway joins the Wi-Fi and activates in the cloud with the token
                    MeshCloud.get().activateGateway(wifi.getString("token"), node.getString("productId"), node.getString("uuid"));
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Data points in the raw format of the node's product (the last two digits of its id): "02" is
     * id and value (2 bytes, little endian; a switch below id 10), any other id, type (1 switch, 2
     * value, 3 text), length and value (big endian).
     */
    private static JSONObject readDps(String product, byte[] raw) {
        JSONObject dps = new JSONObject(true);
        boolean two = product.endsWith("02");
        for (int i = 0; i + 3 <= raw.length; ) {
            String id = String.valueOf(raw[i] & 0xff);
            if (two) {
                int value = (raw[i + 1] & 0xff) | (raw[i + 2] & 0xff) << 8;
                dps.put(id, raw[i] < 10 ? (Object) (value != 0) : (Object) value);
                i += 3;
                continue;
            }
            int length = raw[i + 2] & 0xff;
            long value = 0;
            for (int j = 0; j < length; j++) {
                value = value << 8 | (raw[i + 3 + j] & 0xff);
            }
            dps.put(id, raw[i + 1] == 1 ? (Object) (value != 0) : raw[i + 1] == 2 ? (Object) (int) value
                    : new String(raw, i + 3, length, StandardCharsets.UTF_8));
            i += 3 + length;
        }
        return dps;
    }

    private static byte[] writeDps(String product, JSONObject dps) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String id : dps.keySet()) {
            Object value = dps.get(id);
            int number = value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value instanceof Number ? ((Number) value).intValue() : 0;
            out.write(Integer.parseInt(id));
            if (product.endsWith("02")) {
                out.write(number);
                out.write(number >> 8);
            } else if (value instanceof Boolean) {
                out.write(new byte[]{1, 1, (byte) number}, 0, 3);
            } else if (value instanceof Number) {
                out.write(new byte[]{2, 4, (byte) (number >> 24), (byte) (number >> 16), (byte) (number >> 8), (byte) number}, 0, 6);
            } else {
                byte[] text = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
                out.write(3);
                out.write(text.length);
                out.write(text, 0, text.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * The nodes that share the connected node's mesh credentials and answer, itself first.
     */
    private List<JSONObject> peers(JSONObject self) {
        List<JSONObject> list = new ArrayList<>();
        list.add(self);
        for (JSONObject node : nodes()) {
            if (node != self && answers(node) && node.getString("name").equals(self.getString("name"))
                    && node.getString("password").equals(self.getString("password"))) {
                list.add(node);
            }
        }
        return list;
    }

    private void notify(final Link link, int src, int opcode, byte[] params) {
        if (link.notify == null) {
            return;
        }
        int vendorId = link.node.getIntValue("vendorId");
        byte[] packet = new byte[10 + params.length];
        mSeq++;
        packet[0] = (byte) mSeq;
        packet[1] = (byte) (mSeq >> 8);
        packet[2] = (byte) (mSeq >> 16);
        packet[3] = (byte) src;
        packet[4] = (byte) (src >> 8);
        packet[7] = (byte) opcode;
        packet[8] = (byte) vendorId;
        packet[9] = (byte) (vendorId >> 8);
        System.arraycopy(params, 0, packet, 10, params.length);
        final byte[] encrypted = AES.a(link.sessionKey, nonce(link.node.getString("mac"), packet), packet);
        final BleNotifyResponse response = link.notify;
        final Manufacture m = Manufacture.a();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                response.a(m.a(Manufacture.UUIDType.SERVICE), m.a(Manufacture.UUIDType.NOTIFY), encrypted);
            }
        });
    }
}
