/*
 * Bundles the image, analysis mode and three reference-color arrays passed to FashionLib's
 * analysis calls; fields are public and also reachable through getters and setters.
 */
package com.renmeria.fashion;

import android.graphics.Bitmap;

import java.util.Arrays;

public class FashionnessInput {
	public Bitmap image; 	// input image
	/**
	 * A new instance has mode 0, which equals FashionnessCommon.FASHIONNESS_MODE_FULL_BODY.
	 */
	public int mode; 		// analysis mode, full body or half body.
	public FashionnessReferenceColor[] vogueColors;  // set Vogue colors
	public FashionnessReferenceColor[] popularColors; // set popular colors
	public FashionnessReferenceColor[] chicColors; // set chic colors
	
	public Bitmap getImage() {
		return image;
	}
	public void setImage(Bitmap image) {
		this.image = image;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	/**
	 * The color getters and setters pass the array reference itself, so edits to a returned array
	 * change this input.
	 */
	public FashionnessReferenceColor[] getVogueColors() {
		return vogueColors;
	}
	public void setVogueColors(FashionnessReferenceColor[] vogueColors) {
		this.vogueColors = vogueColors;
	}
	public FashionnessReferenceColor[] getPopularColors() {
		return popularColors;
	}
	public void setPopularColors(FashionnessReferenceColor[] popularColors) {
		this.popularColors = popularColors;
	}
	public FashionnessReferenceColor[] getChicColors() {
		return chicColors;
	}
	public void setChicColors(FashionnessReferenceColor[] chicColors) {
		this.chicColors = chicColors;
	}
	/**
	 * Arrays.toString prints a null array as "null", so this works before the color arrays are
	 * set.
	 */
	@Override
	public String toString() {
		return "FashionnessInput [image=" + image + ", mode=" + mode + ", vogueColors=" + Arrays.toString(vogueColors)
				+ ", popularColors=" + Arrays.toString(popularColors) + ", chicColors=" + Arrays.toString(chicColors)
				+ "]";
	} 
}
