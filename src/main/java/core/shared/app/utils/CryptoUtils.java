/*
 * Encrypts text with AES in CBC mode and PKCS5 padding, using a key and IV taken from the SHA-256
 * hash of the UTF-8 key string. The ciphertext is returned as single-line Base64.
 */
package core.shared.app.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-CBC with the SHA-256 of the key as key and IV, so a text always encrypts alike. */
public class CryptoUtils {
    public static String encrypt(String text, String key) throws UnsupportedEncodingException,
            InvalidKeyException, IllegalBlockSizeException, InvalidAlgorithmParameterException,
            BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException {
        // SHA-256 always gives 32 bytes, whatever the key's length.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Bytes 0–15 become a 16-byte AES-128 key and bytes 16–31 the IV.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        // Padding fills whole 16-byte blocks: a 5-byte text gives 16 bytes, or 24 Base64
        // characters, and a 16-byte text gives 32. NO_WRAP keeps the result on one line.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
