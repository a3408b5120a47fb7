/*
 * Holds a kernel's width, height and float values, all set at construction.
 */
package com.drareza.onboarding;

public class Kernel {
	private final int width;
	private final int height;
	private final float[] values;
	
	public Kernel(int width, int height, float[] values) {
		this.width = width;
		this.height = height;
		this.values = values;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Returns the same array passed to the constructor, so any change made through it shows in
	 * this object.
	 */
	public float[] getValues(float[] outscale) {
		return values;
	}

}
