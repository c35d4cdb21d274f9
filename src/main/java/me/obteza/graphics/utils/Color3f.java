package me.obteza.graphics.utils;

/**
 * A mutable RGB colour, each component from 0 to 1.
 */
public class Color3f {
	
	private float red, green, blue;
	
	public void setColor(float red, float green, float blue) {
		this.red 	= red;
		this.green 	= green;
		this.blue 	= blue;
	}
	
	public float getRed() {
		return red;
	}
	
	public float getGreen() {
		return green;
	}
	
	public float getBlue() {
		return blue;
	}
	
}
