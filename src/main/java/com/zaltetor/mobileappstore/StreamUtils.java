/*
 * Copies input to output in 1024-byte chunks until end of stream; any exception silently stops
 * copying, and neither stream is closed.
 */
package com.zaltetor.mobileappstore;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils
{
    public static void copyStream(InputStream input, OutputStream output)
    {
    	try
    	{
    		byte buffer[] = new byte[1024];
    		int length;
    		
    		while(true)
    		{
    			length = input.read(buffer, 0, buffer.length);
    			if(length == -1) break;
        		output.write(buffer, 0, length);
    		}
    	}
    	catch(Exception e){}
    }
}
