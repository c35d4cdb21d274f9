package me.obteza.graphics.utils;

/**
 * A mutable point whose setters change it in place.
 */
public class Point3f {
	
	private float x, y, z;
	
	public Point3f() {}
	
	public Point3f(float x, float y, float z) {
		set(x, y, z);
	}
	
	public void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Narrows doubles, such as a physics body's position, to floats.
	 */
	public void setd(double x, double y, double z) {
		set((float)x, (float)y, (float)z);
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public float getZ() {
		return z;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public void setZ(float z) {
		this.z = z;
	}
	
}
