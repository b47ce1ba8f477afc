package com.fenvovel.data.crypt.android;

/**
 * 
 * Cryptographic manager.
 * 
 *
 */
public final class CryptManager {
	private static CryptManager instance;

	private static String cipherAlgorithm;

	public static final String DIGEST_ALGORITHM;

	private static String defaultAlgorithm;

	private CryptoEngine engine;

	private KeyHolder keyHolder;

	static
	{
		new String(new byte[] { 68, 69, 83 });
		cipherAlgorithm = new String(new byte[] { 65, 69, 83 });
		DIGEST_ALGORITHM = new String(new byte[] { 77, 68, 53 });
		new String(new byte[] { 83, 72, 65, 45, 49 });
		defaultAlgorithm = cipherAlgorithm;
	}

	private CryptManager()
	{
		if (CryptoEngine.instance == null)
		{
			CryptoEngine.instance = new CryptoEngine();
		}
		engine = CryptoEngine.instance;
		
		// set algorithm
		engine.transformation = defaultAlgorithm;
		
		keyHolder = KeyHolder.getInstance();
		// load key
		keyHolder.loadKey();
	}

	private static char toHexChar(byte x)
	{
		char c;
		if (x < 10)
		{
			c = (char) ('0' + x);
		}
		else
		{
			c = (char) ('a' + x - 10);
		}
		return c;
	}

	public static void init()
	{
		if (instance == null)
		{
			instance = new CryptManager();
		}
	}

	public static CryptManager getInstance()
	{

		return instance;

	}

	/**
	 * Returns the default key.
	 * 
	 * @return the default key
	 */
	public static String getDefaultKey()
	{
		return com.fenvovel.module.AppConstants.DEFAULT_KEY;
	}

	/**
	 * Converts the bytes in an array to a hex string.
	 * 
	 * @param barr
	 *            - the byte array
	 * @return String hex of the byte array
	 */
	public final String toHex(byte[] barr)
	{
		String s;
		if (barr == null)
		{
			s = "";
		}
		else
		{
			StringBuffer sbuf = new StringBuffer(barr.length << 1);
			byte b;
			int ii;

			for (int i = 0; i < barr.length; i++)
			{
				b = barr[i];
				ii = (b & 0xF0) >>> 4;

				sbuf.append(toHexChar((byte) ii));
				ii = b & 0xF;
				sbuf.append(toHexChar((byte) ii));
			}
			s = sbuf.toString();
		}
		return s;
	}

	/**
	 * Computes the digest of the source byte array.
	 * 
	 * @param src
	 *            - the source byte array
	 * @param algorithm
	 *            - the algorithm used to generate the digest
	 * @return the digest, or null on failure
	 */
	public final byte[] digest(byte[] src, String algorithm)
	{
		return CryptoEngine.digest2(src, algorithm);
	}

	/**
	 * Lead-in for decryption, decrypts given byte array.
	 * 
	 * @param input
	 *            - encrypted bytes
	 * @param decryptionMethod
	 *            - ignored; the default algorithm is always used
	 * @param key
	 *            - key bytes; the loaded key is used when null
	 * @return decrypted bytes
	 */
	public final byte[] decrypt(final byte[] input, final String decryptionMethod, final byte[] key)
	{
		byte[] b;
		if (input == null || input.length == 0)
		{
			b = input;
		}
		else
		{
			String method = defaultAlgorithm;
			byte[] encryptionKey = null;
			if (key == null)
			{
				encryptionKey = keyHolder.getKey();
			}
			else
			{
				encryptionKey = key;
			}
			b = engine.decrypt(input, method, encryptionKey);
		}
		return b;
	}
}
