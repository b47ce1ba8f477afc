package com.fenvovel.data.crypt.android;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * Cryptographic engine.
 * 
 *
 */
final class CryptoEngine {
	static CryptoEngine instance;

	
	public String transformation;

	public static byte[] digest2(byte[] src, String algorithm)
	{
		byte[] b = null;
		try
		{
			if( src == null )
			{
				b = null;
			}
			else
			{
				MessageDigest md = MessageDigest.getInstance(algorithm);
				b = md.digest(src);
			}

		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		return b;
	}

	/**
	 * Decrypts given bytes with the given algorithm and returns the
	 * decrypted bytes.
	 * 
	 * @param src
	 *            - encrypted bytes
	 * @param decryptionMethod
	 *            - cipher algorithm; the engine's transformation is used when
	 *            it is null or empty
	 * @param key
	 *            - raw key bytes
	 * @return decrypted bytes, or null on failure
	 */
	public final byte[] decrypt(byte[] src, String decryptionMethod, byte[] key)
	{
		byte[] b;
		if (src == null)
		{
			b = null;
		}
		else
		{

			String method;
			if (decryptionMethod == null || decryptionMethod.length() == 0)
			{
				method = transformation;
			}
			else
			{
				method = decryptionMethod;
			}
			try
			{
				Cipher c = Cipher.getInstance(method);

				byte[] raw = key;
				SecretKeySpec k = new SecretKeySpec(raw, method.split("/")[0]);
				c.init(Cipher.DECRYPT_MODE, k);
				b = c.doFinal(src);
			}
			catch (Exception e)
			{
				b = null;

				e.printStackTrace();
			}
		}
		return b;
	}
}
