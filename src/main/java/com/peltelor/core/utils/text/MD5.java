/*
 * Computes MD5 digests as 32-character lowercase hex strings, either of a string's bytes or of a
 * file's contents read in chunks. The file path encodes through the private nibble table, while
 * the string path formats each byte with Integer.toHexString and zero-pads it.
 */
package com.peltelor.core.utils.text;

import com.peltelor.core.utils.common.CloseableUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5
{
	private static char[] HEX_DIGITS =
	{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Expects a 16-byte digest. For byte 0xA5, sign extension gives 0xFFFFFFA5, and >>> 4 then &
	 * 0xf leaves 0xA, which maps to 'a'; the low nibble gives '5'.
	 */
	private static String byteToHexString(byte[] bs)
	{
		char[] result = new char[32];
		int index = 0;
		for (int i = 0; i < 16; i++)
		{
			byte b = bs[i];
			result[index++] = HEX_DIGITS[b >>> 4 & 0xf];
			result[index++] = HEX_DIGITS[b & 0xf];
		}
		return new String(result);
	}

	public static String getMD5(String msg)
	{

		StringBuilder code = new StringBuilder(40);
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] result = digest.digest(msg.getBytes());
			for (byte i : result)
			{
				int a = i & 0xff;
				// Values below 16 give one hex digit, so 11 becomes "b" and the padding makes it
				// "0b", keeping the result at 32 characters.
				if (a >> 4 == 0)
				{
					code.append("0").append(Integer.toHexString(a));
				} else
				{
					code.append(Integer.toHexString(a));
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return code.toString();
	}

	public static String getMD5(File file)
	{
		FileInputStream in = null;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[2048];
			int len;
			while ((len = in.read(buffer)) != -1)
			{
				digest.update(buffer, 0, len);
			}
			byte[] bytes = digest.digest();
			String md5 = byteToHexString(bytes);
			return md5;
		} catch (Exception e)
		{
			e.printStackTrace();
			// On any failure the caller gets null, while the string overload returns whatever text
			// was built.
			return null;
		} finally
		{
			CloseableUtils.close(in);
		}
	}

}
