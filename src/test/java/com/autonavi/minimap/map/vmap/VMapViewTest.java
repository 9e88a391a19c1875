package com.autonavi.minimap.map.vmap;

import android.graphics.Bitmap;

import com.autonavi.minimap.map.MapScreen;
import com.mapabc.minimap.map.vmap.NativeMap;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The vector map with its server at the stand-in, rendering through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VMapViewTest {

	@Test
	public void drawsTheTilesRenderedFromTheDownloadedMeshes() throws Exception {
		MapScreen screen = new MapScreen();
		screen.show(new VMapView(screen.activity, screen.attrs), 12, 31.2304, 121.4737);
		// the stand-in renders a tile whose mesh it holds in its land colour
		Bitmap land = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
		// The engine's land colour is written as one RGB_565 pixel, low byte first. The expected
		// value then carries the same 5/6-bit rounding as the drawn pixels.
		land.copyPixelsFromBuffer(ByteBuffer.wrap(new byte[] { (byte) NativeMap.LAND, (byte) (NativeMap.LAND >> 8) }));
		int colour = land.getPixel(0, 0) & 0xFFFFFF;
		screen.waitFor(() -> screen.drawn((x, y) -> colour));
	}
}
