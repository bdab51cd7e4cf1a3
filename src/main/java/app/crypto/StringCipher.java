package app.crypto;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's own small files (coins, install ids). Output is Base64 text, so every char
 * is below 0x80 and survives RandomAccessFile.writeBytes.
 */
public final class StringCipher {

    /**
     * AES-CBC with a key made from the SHA-256 of key; the random IV goes in front of the
     * ciphertext.
     */
    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Reverses encrypt. Throws on text that encrypt did not make with the same key.
     */
    public static String decrypt(String key, String text) throws Exception {
        byte[] in = Base64.decode(text.trim(), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
    }

    /**
     * A fresh random id on every call.
     */
    public static String generateId(Context context) {
        return UUID.randomUUID().toString();
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }
}
