/*
 * Plain JUnit tests of two helpers. The stream copier must move data longer than one buffer
 * intact, and the TLS socket factory must make both new and layered sockets from the context it
 * was given.
 */
package com.zaltetor.mobileappstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class HelpersTest
{
	@Test
	public void copyStreamCopiesPastOneBuffer()
	{
		// 3000 bytes, each its index cut to a byte, so a dropped or repeated chunk shows as a
		// mismatch.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtils.copyStream(new ByteArrayInputStream(data), out);
		assertArrayEquals(data, out.toByteArray());
	}

	@Test
	public void tlsSocketFactoryMakesSocketsFromTheGivenContext() throws Exception
	{
		// A TLS 1.2 context: its sockets, unlike a default context's, leave TLS 1.3 off.
		SSLContext context = SSLContext.getInstance("TLSv1.2");
		// Null arguments select the default key managers, trust managers and random source.
		context.init(null, null, null);
		TlsSocketFactory factory = new TlsSocketFactory(context);
		assertFalse(Arrays.asList(((SSLSocket) factory.createSocket()).getEnabledProtocols()).contains("TLSv1.3"));

		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket plain = new Socket(server.getInetAddress(), server.getLocalPort()))
		{
			// Layers TLS over a plain socket that is already connected; true asks that closing the
			// TLS socket also close the plain one.
			SSLSocket layered = (SSLSocket) factory.createSocket(plain, "localhost", server.getLocalPort(), true);
			assertFalse(Arrays.asList(layered.getEnabledProtocols()).contains("TLSv1.3"));
			assertTrue(layered.isConnected());
			layered.close();
		}
	}
}
