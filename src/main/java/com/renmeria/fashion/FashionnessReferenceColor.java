package com.renmeria.fashion;

import java.util.Arrays;

/**
 * One reference colour group handed to the analysis in FashionnessInput: its index in the group
 * list and its colours, each an {r, g, b} triple of 0–255 values.
 */
public class FashionnessReferenceColor {
	public int index;
	public float[][] colors;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setColors(float[][] colors) {
		this.colors = colors;
	}

	@Override
	public String toString() {
		return "FashionnessReferenceColor [index=" + index + ", colors=" + Arrays.deepToString(colors) + "]";
	}
}
