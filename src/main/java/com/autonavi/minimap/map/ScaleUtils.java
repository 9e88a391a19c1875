package com.autonavi.minimap.map;

/**
 * The scale bar for zoom levels 1 to 20, indexed by zoom - 1: the ground length the bar stands
 * for (the largest 1-2-5 step that fits in 100 pixels) and half its length in pixels.
 */
final class ScaleUtils {

	static final int[] STEPS = { 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000,
			100000, 200000, 500000, 1000000, 2000000, 5000000 };

	/** Metres per pixel at zoom index + 1: a pixel at zoom 20 is 0.149 m. */
	private static double metresPerPixel(int index) {
		// Halves with each zoom step: index 19 gives 0.149 m, index 0 gives 0.149 × 2^19, about
		// 78,272 m.
		return 0.14929107086948487 * (1 << (19 - index));
	}

	private static int metres(int index) {
		int i = 0;
		// Largest step up to 100 pixels of ground; at zoom 20 that is 14.9 m, so 10 m.
		while (i + 1 < STEPS.length && STEPS[i + 1] <= 100 * metresPerPixel(index)) {
			i++;
		}
		return STEPS[i];
	}

	static int getBarLength(int index) {
		if (index < 0 || index > 19) {
			return 0;
		}
		// Half the bar, rounded: at zoom 20, 10 m / 0.149 / 2 = 33 pixels.
		return (int) Math.round(metres(index) / metresPerPixel(index) / 2);
	}

	static String getLabel(int index) {
		if (index < 0 || index > 19) {
			return "";
		}
		int m = metres(index);
		// Integer division stays exact, because every step from 1000 up is a multiple of 1000.
		return m < 1000 ? m + "米" : (m / 1000) + "公里";
	}
}
