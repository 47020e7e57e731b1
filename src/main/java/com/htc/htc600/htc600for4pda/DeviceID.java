/*
 * Builds a random 15-character identifier, each character drawn uniformly from a fixed
 * three-letter pool.
 */
package com.htc.htc600.htc600for4pda;

import java.util.Random;

public class DeviceID {

	public static String generateId()
	{
		return generateString("kir", 15);
	}
	
	/**
	 * An empty pool makes nextInt throw, and an i of zero yields an empty string.
	 */
	protected static String generateString(String s, int i)
	  {
	    Random random = new Random();
	    char[] chars = new char[i];
	    int len = chars.length;
	    for (int c = 0; c < len; ++c)
	    {
	      chars[c] = s.charAt(random.nextInt(s.length()));
	    }
	    return new String(chars);
	  }
}
