/*
 * Encrypts and decrypts with DES in CBC mode with PKCS5 padding, turning ciphertext into text
 * through this package's Base64 class. Both directions build the key from the first eight bytes of
 * the key string and use the same constant IV. Because of this, decrypt(key, encrypt(key, s))
 * returns s when the default charset matches on both sides.
 */
package com.serenegiant.vo.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {

    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encrypt(String key, String str) throws Exception {
        // Uses the platform default charset; decrypt(String, String) rebuilds the text with that
        // same default.
        return encrypt(key, str.getBytes());
    }

    public static String encrypt(String key, byte[] str) throws Exception {
        String tempstr = "";
        try {
            // DESKeySpec needs at least eight key bytes and throws InvalidKeyException otherwise,
            // which surfaces wrapped in a plain Exception.
            DESKeySpec dkey = new DESKeySpec(key.getBytes());
            SecretKey securekey = SecretKeyFactory.getInstance("DES").generateSecret(dkey);

            Cipher cip = Cipher.getInstance(TRANSFORMATION);
            cip.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec("12345678".getBytes()));

            tempstr = Base64.encode(cip.doFinal(str));
            return tempstr;
        }
        catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static byte[] decrypt(String key, byte[] src) throws Exception {
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);

            Cipher cip = Cipher.getInstance(TRANSFORMATION);
            cip.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec("12345678".getBytes()));

            return cip.doFinal(src);
        }
        catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Any failure, from malformed Base64 to a wrong key or bad padding, is swallowed and yields an
     * empty string.
     */
    public static String decrypt(String key, String str) {
        String rst = "";
        byte[] bArr;
        try {
            if (System.getProperty("os.name") != null
                    && (System.getProperty("os.name")
                    .equalsIgnoreCase("sunos") || System
                    .getProperty("os.name").equalsIgnoreCase("linux"))) {
                bArr = DES.decrypt(key, Base64.decode(str));
            }
            else {
                bArr = DES.decrypt(key, Base64.decode(str));
            }
            rst = new String(bArr);
        }
        catch (Exception ex) {
            rst = "";
        }
        return rst;
    }


}
