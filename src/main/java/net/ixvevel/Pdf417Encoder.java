/*
 * Compacts data into PDF417 codewords, each appended to a StringBuilder as one char. encodeBytes
 * turns six bytes into five base-900 codewords after a latch code. encodeNumeric turns runs of up
 * to 44 digits into base-900 numbers. encodeText maps chars to sub-mode values below 30, packs
 * them two per codeword, and returns its final sub-mode for the caller to pass into the next call.
 * It reads only the index tables that the static block fills when the class loads.
 */
package net.ixvevel;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Pdf417Encoder - Data Compaction Encoder for PDF417 Barcode.
 * 
 */
public final class Pdf417Encoder
{
	/**
	 * Alpha Chars.
	 * 
	 */
	public final static 	byte[] 	alphaChars	= new byte[] {};

	/**
	 * Mixed Chars.
	 * 
	 */
	public final static 	byte[] 	mixedChars	= new byte[] {};

	/**
	 * Alpha Index.
	 * 
	 */
	public final static 	byte[] alphaIndex	= new byte[128];
	
	/**
	 * Mixed Index.
	 * 
	 */
	public final static 	byte[] mixedIndex	= new byte[128];
	
	/**
	 * charset.
	 * 
	 */
	public static final Charset charset		= StandardCharsets.ISO_8859_1;			// Data DefaultCharSet
	
	static 
	{
		// Each index has 128 entries, one per 7-bit char code; 0xff reads back as -1 from a signed
		// byte, which encodeText treats as "not in this table".
		Arrays.fill(alphaIndex, (byte)0xff);
	    
		for (int i = 0; i < alphaChars.length; ++i) 
		{
	      // Only positive codes are indexed; if a code appears twice, the later position wins.
	      if (alphaChars[i] > 0) 
	      {
	        alphaIndex[alphaChars[i]] = (byte)i;
	      }
	    }
	    
		Arrays.fill(mixedIndex, (byte)0xff);
	    
		for (int i = 0; i < mixedChars.length; ++i) 
		{
	      if (mixedChars[i] > 0) 
	      {
	        mixedIndex[mixedChars[i]] = (byte)i;
	      }
	    }
	}
	
	/**
	 * isLowerAlpha
	 * 
	 * @param chr	Char
	 * @return yes/no
	 */
	public static boolean isLowerAlpha(char chr) 
	{
	    return chr == ' ' || (chr >= 'a' && chr <= 'z');
	}
	
	/**
	 * isUpperAlpha
	 * 
	 * @param chr	Char
	 * @return yes/no
	 */
	public static boolean isUpperAlpha(char chr) 
	{
	    return chr == ' ' || (chr >= 'A' && chr <= 'Z');
	}
	
	/**
	 * Encode Bytes.
	 * 
	 * @param buf	data, read from index 0
	 * @param len	byte count
	 * @param pos	start position, only used to pick the latch code
	 * @param text	output
	 */
	public static void  encodeBytes(byte[] buf, int len, int pos, StringBuilder text)
	{
	    int loopCount;

	    // One byte at position 0 gets 913, a length that is a multiple of 6 gets 924, and anything
	    // else gets 901; e.g. len 12 gives 924 and len 7 gives 901.
	    if (len == 1 && pos == 0) 
	    {
	      text.append((char)913);
	    } 
	    else 
	    {
	      if ((len % 6) == 0)
	        text.append((char)924);
	      else
	        text.append((char)901);
	      
	    }

	    loopCount = 0;
	    
	    // Six bytes make a 48-bit value that fits a long and needs at most five base-900 digits,
	    // since 900^5 exceeds 2^48; e.g. bytes 00 00 00 00 03 85 give 901, whose digits are
	    // appended as 0,0,0,1,1.
	    if (len >= 6) 
	    {
	    	char[] chars = new char[5];
	    	
	      do 
	      {
	        long number = 0;
	        
	        for (int i = 0; i < 6; ++i) 
	        {
	          int b = ((int)buf[loopCount+i]) & 0xff;
	          number = (number << 8) + b;
	        }
	        
	        for (int i = 0; i < 5; ++i) 
	        {
	          chars[i] = (char)(number % 900);
	          number /= 900;
	        }
	        
	        for (int i = chars.length-1; i >= 0; --i) 
	        {
	        	text.append(chars[i]);
	        }
	        
	        loopCount += 6;
	        
	      } 
	      while (loopCount <= (len-6));
	    } // if

	    // Bytes after the last full group, or all of them when len is below 6, each go out as one
	    // codeword with their value 0 to 255; e.g. with len 14, bytes 12 and 13 go this way.
	    for (int i = loopCount; i < len; ++i) 
	    {
	    	int b = ((int)buf[i]) & 0xff;
	    	text.append((char)b);
	    }
	  }
	
	/**
	 * Encode Numeric.
	 * 
	 * @param offset
	 * @param len
	 * @param src
	 * @param text
	 */
	public static void encodeNumeric(int offset, int len, String src, StringBuilder text) 
	{
	    StringBuilder tmp = new StringBuilder(len / 3 + 1);
	    BigInteger num900 = BigInteger.valueOf(900);
	    BigInteger zero = BigInteger.valueOf(0);
	    int loopCount = 0;
	    
	    while (loopCount < len) 
	    {
	      tmp.setLength(0);
	      // The leading "1" keeps leading zeros, so "007" becomes 1007; that gives 1007 mod 900 =
	      // 107 and quotient 1, appended as 1 then 107. A non-digit in the chunk makes the
	      // BigInteger constructor throw NumberFormatException.
	      int segment_len = Math.min(44, len - loopCount);
	      BigInteger bigint = new BigInteger("1" + src.substring(offset + loopCount, offset
	          + loopCount + segment_len));

	      do 
	      {
	        tmp.append((char)bigint.mod(num900).intValue());
	        bigint = bigint.divide(num900);
	      } 
	      while (!bigint.equals(zero));
	      
	      for (int i = tmp.length() - 1; i >= 0; --i) 
	      {
	    	  text.append(tmp.charAt(i));
	      }
	      
	      loopCount += segment_len;
	      
	    } 
	}
	
	/**
	 * mode A : Upper Case
	 * mode B : Lower Case
	 * mode C : Mixed Case
	 * mode D : Punctuation
	 *
	 * Encode Text.
	 * 
	 * @param src_string
	 * @param offset
	 * @param len
	 * @param text
	 * @param mode
	 * @return	mode after encoding
	 */
	public static int encodeText(CharSequence src_string, int offset, int len, StringBuilder text, int mode) 
	{
	    char ch;
	    // The first pass fills tmp with sub-mode values: mode 0 is upper, 1 lower, 2 mixed, and
	    // any other value punctuation. Chars that reach a table lookup must have codes below 128,
	    // the table length.
	    StringBuilder tmp = new StringBuilder(len);
	    byte[] compact_mixed = mixedIndex;
	    byte[] compact_alpha = alphaIndex;
	    
	    for (int i = 0; i < len; ++i) 
	    {
	      switch (mode) 
	      {
		        case 0:		// Upper 
		          ch = src_string.charAt(offset + i);
		          if (isUpperAlpha(ch)) 
		          {
		            if (ch == ' ') tmp.append((char)26);  // space sub-mode shift 
		            else tmp.append((char)(ch - 65));
		          } 
		          else if (isLowerAlpha(ch)) 
		          {
		            tmp.append((char)27);  // switch to lower mode
		            mode = 1;
		            // Decrementing i after a latch makes the loop read the same char again in the
		            // new mode.
		            i--;
		          } 
		          else if (compact_alpha[ch] != -1) 
		          {
		            tmp.append((char)28);  // switch to mixed mode
		            mode = 2;
		            i--;
		          } 
		          else 
		          {
		            // 29 followed by the mixedIndex value shifts a single char without changing
		            // mode.
		            tmp.append((char)29);
		            tmp.append((char)compact_mixed[ch]);
		          }
		          break;
		        case 1:		// Lower
		          ch = src_string.charAt(offset + i);
		          if (isLowerAlpha(ch)) 
		          {
		            if (ch == ' ') 
		            {
		                tmp.append((char)26);
		            } 
		            else
		            {
		                tmp.append((char)(ch - 97));
		            }
		          } 
		          else if (isUpperAlpha(ch)) 
		          {
		            // An upper-case letter in lower mode is sent as shift 27 plus its letter
		            // value, and the mode stays lower.
		            tmp.append((char)27);  // shift to upper
		            tmp.append((char)(ch - 65));
		          } 
		          else if (compact_alpha[ch]!= -1) 
		          {
		        	  tmp.append((char)28);  // swtich to mixed
		        	  mode = 2;
		        	  i--;
		          } 
		          else 
		          {
		        	  tmp.append((char)29); 
		        	  tmp.append((char)compact_mixed[ch]);
		          }
		          break;
		        case 2:		// Mixed
		          ch = src_string.charAt(offset + i);
		          if (compact_alpha[ch]!= -1) 
		          {
		        	  tmp.append((char)compact_alpha[ch]);
		          } 
		          else if (isUpperAlpha(ch)) 
		          {
		        	  tmp.append((char)28);  // shift to upper
		        	  mode = 0;
		        	  i--;
		          } 
		          else if (isLowerAlpha(ch)) 
		          {
		        	  tmp.append((char)27);  // shift to lower
		        	  mode = 1;
		        	  i--;
		          } 
		          else if ( ((offset+i+1)<len) && (compact_mixed[src_string.charAt(offset+i+1)]!= -1) ) 
		          {
	                  tmp.append((char)25);  // shift to punctuation
	                  mode = 3;
	                  i--;
		          } 
		          else 
		          {
	                  tmp.append((char)29);  // punctuation shift set
	                  tmp.append((char)compact_mixed[ch]);
	              }
		          break;
		        default:		// Punctuation
		          ch = src_string.charAt(offset + i);
		          // A char missing from mixedIndex ends punctuation mode with 29, back to upper,
		          // and is read again there.
		          if (compact_mixed[ch] == -1) 
		          {
		        	  tmp.append((char)29);  // back to upper
		        	  mode = 0;
		        	  i--;
		          } 
		          else 
		          {
		        	  tmp.append((char)compact_mixed[ch]);
		          }
		          break;
	      }

	    }

	    len = tmp.length();
	    char i1 = 0;
	    char  i2;
	    
	    // The second pass packs pairs as first*30+second; e.g. values 7 and 4 give 214. An odd
	    // count pads the last value with 29, so a lone 0 gives 29.
	    for (int i = 0; i < len; ++i) 
	    {
	      if ((i % 2) != 0) 
	      {
	        i2 = tmp.charAt(i);
	        
	        i1 = (char)((i1 * 30) + i2);
	        
	        text.append(i1);
	      } 
	      else 
	      {
	        i1 = tmp.charAt(i);
	      }
	    }

	    // need padding?
	    if ((len % 2) != 0) 
	    {
	    	text.append((char)((i1 * 30) + 29));
	    }
	    
	    return mode;
	  }
}
