/*
 * Base for physics engines, which register bodies by name, mass and Sphere, set their velocity by
 * id or name, and advance on performPhysics. Components3D and Components2D are mutable vectors
 * whose arithmetic changes the receiver in place, one component at a time. Because they are inner
 * rather than static classes, each instance needs an enclosing engine to create it.
 */
package me.obteza.graphics.physics;

import me.obteza.graphics.drawing.Sphere;

public abstract class PhysicsEngine {
	
	/**
	 * Subclasses can use this to hand out ids; SpacePhysics returns it and then adds one on each
	 * registration.
	 */
	protected int bodyCount = 0;
	
	public abstract void performPhysics(double time);
	public abstract int registerBody(String name, double mass, Sphere s);
	public abstract void setBodyVelocity(int id, double x, double y, double z);
	public abstract void setBodyVelocity(String name, double x, double y, double z);
	
	public class Components3D {
		
		public double x, y, z;
		
		public Components3D() {}
		
		public Components3D(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
		
		@Override
		public String toString() { return String.format("[%.4f, %.4f, %.4f]", x, y, z); }
		
		public void clear() {
			x = 0;
			y = 0;
			z = 0;
		}
		
		public void add(Components3D comp) {
			x += comp.x;
			y += comp.y;
			z += comp.z;
		}
		
		/**
		 * Adds the same scalar to each axis, not a vector of length d.
		 */
		public void add(double d) {
			x += d;
			y += d;
			z += d;
		}
		
		public void sub(Components3D comp) {
			x -= comp.x;
			y -= comp.y;
			z -= comp.z;
		}
		
		public void sub(double d) {
			x -= d;
			y -= d;
			z -= d;
		}
		
		/**
		 * Multiplies component by component, which is neither a dot product nor a cross product.
		 */
		public void multiply(Components3D comp) {
			x *= comp.x;
			y *= comp.y;
			z *= comp.z;
		}
		
		public void multiply(double d) {
			x *= d;
			y *= d;
			z *= d;
		}
		
		/**
		 * A zero component divides to infinity or NaN under double rules; nothing here checks for
		 * it.
		 */
		public void divide(Components3D comp) {
			x /= comp.x;
			y /= comp.y;
			z /= comp.z;
		}
		
		public void divide(double d) {
			x /= d;
			y /= d;
			z /= d;
		}
		
		public double distanceTo(Components3D dst) {
			// Euclidean distance over all three axes.
			return Math.sqrt(Math.pow(dst.x - x, 2) + Math.pow(dst.y - y, 2) + Math.pow(dst.z - z, 2));
		}
		
	}
	
	public class Components2D {
		
		public double x, y;
		
		public Components2D() {}
		
		public Components2D(double x, double y) {
			this.x = x;
			this.y = y;
		}
		
		@Override
		public String toString() { return String.format("[%.4f, %.4f]", x, y); }
		
		public void clear() {
			x = 0;
			y = 0;
		}
		
		public void add(Components2D comp) {
			x += comp.x;
			y += comp.y;
		}
		
		public void add(double d) {
			x += d;
			y += d;
		}
		
		public void sub(Components2D comp) {
			x -= comp.x;
			y -= comp.y;
		}
		
		public void sub(double d) {
			x -= d;
			y -= d;
		}
		
		public void multiply(Components2D comp) {
			x *= comp.x;
			y *= comp.y;
		}
		
		public void multiply(double d) {
			x *= d;
			y *= d;
		}
		
		public void divide(Components2D comp) {
			x /= comp.x;
			y /= comp.y;
		}
		
		public void divide(double d) {
			x /= d;
			y /= d;
		}
		
		/**
		 * Takes a Components3D but reads only its x and y, so its z has no effect.
		 */
		public double distanceTo(Components3D dst) {
			return Math.sqrt(Math.pow(dst.x - x, 2) + Math.pow(dst.y - y, 2));
		}
		
	}
	
}
