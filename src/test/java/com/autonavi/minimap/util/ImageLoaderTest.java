package com.autonavi.minimap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.autonavi.stubs.StandInServer;
import com.autonavi.stubs.TileEndpoints;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Pictures fetched from the stand-in server through the memory, disk and network levels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
	StandInServer standIn;
	ImageLoader loader;
	Bitmap[] got = new Bitmap[1];

	@Before
	public void setUp() throws Exception {
		standIn = StandInServer.forApp();
		loader = new ImageLoader(RuntimeEnvironment.getApplication());
		loader.setListener(bitmap -> got[0] = bitmap);
	}

	static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 800 × 50 ms gives 40 s, longer than the 30 s read wait the stalled reply must run out.
		// This helper does not assert; the callers do.
		for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void fetchesAPictureThenHasItAtOnce() throws Exception {
		String url = standIn.url() + "/tiles/tile.png?g=0121";
		// A first load returns null, and the picture arrives later through the listener.
		assertNull(loader.load(url));
		waitUntil(() -> got[0] != null);
		assertEquals(128, got[0].getWidth());
		// the callbacks get RGB565 copies: each channel within 8
		int pixel = got[0].getPixel(5, 5);
		for (int shift = 0; shift < 24; shift += 8) {
			// RGB565 keeps 5 or 6 bits per channel, so a channel can differ from the served colour
			// by up to 8.
			assertEquals(TileEndpoints.colour("0121") >> shift & 0xFF, pixel >> shift & 0xFF, 8);
		}
		// The picture is now in memory, so the same URL returns at once.
		assertNotNull(loader.load(url));
	}

	/** A reply that is no picture ends the load, so a later load of the URL asks again. */
	@Test
	public void aReplyThatIsNoPictureFreesItsUrl() throws Exception {
		String url = standIn.url() + "/bmserver2/BMM?g=0121";
		assertNull(loader.load(url));
		// While a load of the URL is pending, the URL has callbacks. Once the load ends, it has
		// none, and a new load asks the server again.
		waitUntil(() -> !loader.memoryCache.hasCallbacks(url));
		assertFalse(loader.memoryCache.hasCallbacks(url));
	}

	/** A reply that stops midway fails once a read has waited 30 s, so a later load asks again. */
	@Test
	public void aStalledReplyFreesItsUrl() throws Exception {
		// Port 0 picks any free port. The socket listens on loopback only, with a backlog of 1.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			String url = "http://127.0.0.1:" + server.getLocalPort() + "/picture.png";
			assertNull(loader.load(url));
			try (Socket reply = server.accept()) {
				// The reply promises 9000 bytes but sends six and keeps the socket open, so the
				// loader's read can only end by timing out.
				reply.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9000\r\n\r\nGIF89a".getBytes());
				waitUntil(() -> !loader.memoryCache.hasCallbacks(url));
				assertFalse(loader.memoryCache.hasCallbacks(url));
			}
		}
	}
}
