/*
 * Builds request signatures and a few string helpers. signExcluding does the signing: it sorts the
 * parameter names, puts the name-value pairs between two copies of the secret, hashes the text
 * with SHA-1 and returns uppercase hex. sign and signUrl pass it a map, and signUrl builds that
 * map from a URL's query string.
 */
package com.cymetix.supercode.env;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SignUtil {
    public static final String ENCODING_UTF8 = "UTF-8";

    public static String sign(Map<String, Object> map, String secret) {
        return signExcluding(map, null, secret);
    }

    /**
     * For {b=2, a=1} and secret s the hashed text is sa1b2s, and a null value is appended as the
     * text null. Names sort in natural String order, so uppercase names come before lowercase
     * ones.
     */
    public static String signExcluding(Map<String, Object> map, List<String> excludeNames, String secret) {
        try {
            StringBuilder sb = new StringBuilder();

            List<String> names = new ArrayList<>(map.size());
            names.addAll(map.keySet());

            // Excluded names that are not in the map are ignored, and the map itself is left
            // unchanged.
            if (excludeNames != null && excludeNames.size() > 0) {
                for (String name : excludeNames)
                    names.remove(name);
            }

            Collections.sort(names);

            sb.append(secret);

            for (String key : names) {
                sb.append(key).append(map.get(key));
            }

            sb.append(secret);

            return toHexString(sha1Digest(sb.toString()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Each name is paired with getQueryParameter, which gives the decoded first value, so a
     * repeated name is signed once. With no query the empty map is signed, which hashes the secret
     * written twice.
     */
    public static String signUrl(String url, String secret) {
        Uri uri = Uri.parse(url);
        Map<String, Object> parameters = new HashMap<>();

        Set<String> names = uri.getQueryParameterNames();
        if (names == null || names.size() == 0)
            return sign(parameters, secret);

        for (String name : names)
            parameters.put(name, uri.getQueryParameter(name));

        return sign(parameters, secret);
    }

    public static String reencode(String original, String fromEncoding) {
        try {
            // Reads the string's bytes in fromEncoding and decodes them as UTF-8; an unknown
            // encoding name becomes an IllegalArgumentException.
            return new String(original.getBytes(fromEncoding), ENCODING_UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] sha1Digest(String text) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash = md.digest(text.getBytes(ENCODING_UTF8));
            return sha1hash;
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    private static byte[] md5Digest(String text) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] sha1hash = md.digest(text.getBytes(ENCODING_UTF8));
            return sha1hash;
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps a negative byte from widening to ffffffxx. A byte of 10
            // gives a, which is padded to 0A, so a 20-byte SHA-1 digest becomes 40 characters.
            String current = Integer.toHexString(bytes[i] & 0xFF);
            if (current.length() == 1)
                sb.append("0");
            sb.append(current.toUpperCase());
        }
        return sb.toString();
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
