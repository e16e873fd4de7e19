package com.syroria.fcumobile.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the sign-in token for the sign server: AES-128 in CBC mode with PKCS#5 padding and a
 * random 16-byte IV, which is put in front of the cipher text.
 */
public final class ByteEncoder {
	/**
	 * The key shared with the sign server; a placeholder of 16 ASCII bytes.
	 */
	private static final byte[] KEY = "YOUR_AES_KEY_128".getBytes(StandardCharsets.US_ASCII);
	private final SecureRandom random = new SecureRandom();

	public final byte[] encrypt(byte[] plain) throws GeneralSecurityException {
		byte[] iv = new byte[16];
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(plain);
		byte[] out = new byte[iv.length + body.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(body, 0, out, iv.length, body.length);
		return out;
	}

	/**
	 * Two lower-case hex digits per byte, e.g. {0x0a, 0xff} becomes "0aff".
	 */
	public static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
