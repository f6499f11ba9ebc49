package com.telink.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Telink mesh crypto (obfuscated copy): AES-128 with a block cipher for the login
 * and credential exchange, and a counter mode with a 2-byte check for mesh packets. A packet is
 * sequence number (3 bytes), source address (2), check (2), then the encrypted payload; the
 * nonce is 8 bytes.
 */
public class AES {

    private static final int HEADER = 7;

    /**
     * Encrypts one 16-byte block (shorter content is zero padded).
     */
    public static byte[] a(byte[] key, byte[] content) {
        byte[] block = new byte[16];
        System.arraycopy(content, 0, block, 0, Math.min(16, content.length));
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pad(key), "AES"));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Encrypts a mesh packet: writes the check of the payload and encrypts the payload.
     */
    public static byte[] a(byte[] key, byte[] nonce, byte[] data) {
        byte[] out = data.clone();
        byte[] mic = mic(key, nonce, data);
        out[5] = mic[0];
        out[6] = mic[1];
        crypt(key, nonce, out);
        return out;
    }

    /**
     * Decrypts a mesh packet; null when its check does not match (wrong key or nonce).
     */
    public static byte[] b(byte[] key, byte[] nonce, byte[] data) {
        if (data == null || data.length < HEADER) {
            return null;
        }
        byte[] out = data.clone();
        crypt(key, nonce, out);
        byte[] mic = mic(key, nonce, out);
        if (mic[0] != out[5] || mic[1] != out[6]) {
            return null;
        }
        return out;
    }

    private static void crypt(byte[] key, byte[] nonce, byte[] packet) {
        byte[] stream = null;
        for (int i = HEADER; i < packet.length; i++) {
            int index = i - HEADER;
            if (index % 16 == 0) {
                byte[] counter = new byte[16];
                System.arraycopy(nonce, 0, counter, 1, Math.min(8, nonce.length));
                counter[15] = (byte) (index / 16 + 1);
                stream = a(key, counter);
            }
            packet[i] ^= stream[index % 16];
        }
    }

    private static byte[] mic(byte[] key, byte[] nonce, byte[] packet) {
        byte[] block = new byte[16];
        System.arraycopy(nonce, 0, block, 0, Math.min(8, nonce.length));
        block[8] = (byte) (packet.length - HEADER);
        byte[] x = a(key, block);
        for (int i = HEADER; i < packet.length; i += 16) {
            for (int j = 0; j < 16 && i + j < packet.length; j++) {
                x[j] ^= packet[i + j];
            }
            x = a(key, x);
        }
        return x;
    }

    private static byte[] pad(byte[] key) {
        byte[] k = new byte[16];
        System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
        return k;
    }
}
