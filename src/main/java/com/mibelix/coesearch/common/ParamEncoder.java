/*
 * Encodes parameter values for the server. A non-empty value is AES-encrypted under a key cut from
 * the MD5 hex of a shared constant plus a random 8-digit number. A header that records where the
 * cut started, that number and the key length is then spliced into the hex ciphertext. The
 * remaining methods are stream and hex helpers.
 */
package com.mibelix.coesearch.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ParamEncoder {
	// VP密钥,要跟服务器同步
	private static String SECRET_KEY = "YOUR_SECRET_KEY";

	public static final InputStream toInputStream(byte[] buf) {

		return new ByteArrayInputStream(buf);

	}

	// 传入参数加密
	public static String encrypt(String content) {
		// Null and empty values come back unchanged, with no header added.
		if (content == null || content.length() == 0) {
			return content;
		}
		// The range is 10000000 to 99999999, so rem always has at least three digits to read
		// below.
		String rem = Integer.toString((int) Math.round(Math.random() * 89999999
				+ 10000000));// 生成8位整数

		String secret = md5Hex((new StringBuilder()).append(SECRET_KEY)
				.append(rem).toString());
		int x = Integer.parseInt(rem.substring(0, 1));
		int y = Integer.parseInt(rem.substring(1, 2));
		int z = Integer.parseInt(rem.substring(2, 3));

		int l = Math.round(Math.round(Math.random() * 8 + 8));// 随机截取长度8~16
		int m = x + y + z;// 获得第几位截取
		// m is the sum of three digits, 1 to 27, and l is 8 to 16. For rem 99812345, m is 26; with
		// l 10 the cut would end at 36, past the 32 digest characters, so m becomes 22.
		if (m + l > 32) {
			m = 32 - l;// 保证不越界
		}

		// The key is l lowercase hex characters of the digest.
		secret = secret.substring(m, m + l);// 截取的密钥

		String data = content;
		try {
			// AES加密
			data = aesEncrypt(secret, content);
			// 记录截取位数
			String prefix = String.format(Locale.ENGLISH, "%02d", m);
			// 密钥长度
			String keyLength = Integer.toHexString(l - 5).toUpperCase(
					Locale.ENGLISH);
			// For rem 53712468 (m 15) and l 12, the header is "15" + "53712468" + "7". Because l-5
			// is 3 to 11, keyLength is always one hex digit, so the text is always 11 characters
			// and its length prefix is always "B".
			String text = prefix + rem + keyLength;
			String length = Integer.toHexString(text.length()).toUpperCase(
					Locale.ENGLISH);

			text = length + text;
			// 将头信息逐位插入密文
			for (int i = 0, len = data.length(), dlen = text.length(); i < dlen; i++) {
				String part = text.substring(i, i + 1);
				// len stays at the original ciphertext length, so header character i goes just
				// before original character len-i-1. For "ABCD" and "xyz" the result is "AzByCxD".
				// Non-empty AES output is at least 32 characters, which keeps all 12 positions in
				// range.
				data = data.substring(0, len - i - 1) + part
						+ data.substring(len - i - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	// aes加密
	private static String aesEncrypt(String password, String text) {
		if (password.length() == 0 || password == null) {
			throw new NullPointerException("Please give Password");
		}
		if (text.length() == 0 || text == null) {
			throw new NullPointerException("Please give text");
		}
		try {
			byte[] dataBytes = new byte[16];
			Arrays.fill(dataBytes, (byte) 0);
			byte[] passwordBytes = password.getBytes("UTF-8");
			int dataLength = passwordBytes.length;
			SecretKeySpec encryptPassword = null;
			if (dataLength < dataBytes.length) {
				// The key is the first 16 UTF-8 bytes of the password, zero-padded. A 12-character
				// secret gives 12 bytes plus 4 zeros, which is an AES-128 key.
				System.arraycopy(passwordBytes, 0, dataBytes, 0, dataLength);
			} else {
				System.arraycopy(passwordBytes, 0, dataBytes, 0,
						dataBytes.length);
			}
			encryptPassword = new SecretKeySpec(dataBytes, "AES");
			byte[] raw = text.getBytes("UTF8");
			byte[] stringBytes = new byte[16];
			Arrays.fill(stringBytes, (byte) 0);
			// With an all-zero IV, the same key and text always give the same ciphertext.
			IvParameterSpec iv = new IvParameterSpec(stringBytes);

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, encryptPassword, iv);
			byte[] encrypted = cipher.doFinal(raw);
			// PKCS5 padding fills whole 16-byte blocks, so the uppercase hex is always a multiple
			// of 32 characters.
			String hexString = toHex(encrypted);
			return hexString;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	public static final byte[] readBytes(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[100];
		int len = 0;
		// Reads in 100-byte chunks until read returns no bytes; the stream is not closed here.
		while ((len = inputStream.read(buffer, 0, 100)) > 0) {
			bos.write(buffer, 0, len);
		}
		return bos.toByteArray();
	}

	// md5加密
	public static String md5Hex(String text) {
		char HEXCHAR[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = null;
			// Uses the platform default charset, unlike the explicit UTF-8 used for AES.
			byte[] srcBytes = text.getBytes();
			md = MessageDigest.getInstance("MD5");
			md.update(srcBytes);
			byte[] resultBytes = md.digest();
			int len = resultBytes.length;
			char chars[] = new char[len << 1];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte byte0 = resultBytes[i];
				// The unsigned shift and mask give the high nibble even for negative bytes: 0xA7
				// yields 'a', '7'.
				chars[k++] = HEXCHAR[byte0 >>> 4 & 0xf];
				chars[k++] = HEXCHAR[byte0 & 0xf];
			}
			return new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String toHex(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; ++i) {
			sb.append("0123456789ABCDEF".charAt(data[i] >> 4 & 0x0f))
					.append("0123456789ABCDEF".charAt(data[i] & 0x0f));
		}
		return sb.toString();
	}
}
