/*
 * Percent-encodes a string byte by byte. It keeps only ASCII letters, digits and - _ . ~ (the RFC
 * 3986 unreserved set) and writes every other byte as % followed by two uppercase hex digits.
 */
package com.cymetix.supercode.env;

import java.util.Set;
import java.util.TreeSet;

public class URLEncoder {

	private static Set<Byte> allowedBytes = new TreeSet<>();

	// Unreserved
	static {
		allowedBytes.add((byte) '-');
		allowedBytes.add((byte) '_');
		allowedBytes.add((byte) '.');
		allowedBytes.add((byte) '~');
	}

	// alphanumeric
	static {
		addRange('0', '9');
		addRange('a', 'z');
		addRange('A', 'Z');

	}

	private static void addRange(char from, char to) {
		for (byte i = (byte) from; i <= to; i++) {
			allowedBytes.add(i);
		}
	}

	public static boolean isAllowed(Byte b) {
		return allowedBytes.contains(b);
	}

	public static String encode(String raw, String charSet) {
		StringBuilder sb = new StringBuilder();

		byte[] bytes = null;

		try {
			bytes = raw.getBytes(charSet);
		} catch (Exception e) {
			// An unknown charset name falls back to the platform default encoding instead of
			// failing.
			bytes = raw.getBytes();
		}

		for (byte b : bytes) {
			if (!isAllowed(b)) {
				// The formatter prints a negative Byte as unsigned, so 0xE4 becomes %E4, and a
				// space becomes %20.
				sb.append(String.format("%%%02X", b));
			} else {
				sb.append((char) b);
			}
		}

		return sb.toString();
	}

}
