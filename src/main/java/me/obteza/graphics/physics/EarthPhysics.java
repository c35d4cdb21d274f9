/*
 * Fills every PhysicsEngine method with a body that does nothing, and registerBody always returns
 * 0 without storing any body.
 */
package me.obteza.graphics.physics;

import me.obteza.graphics.drawing.Sphere;

public class EarthPhysics extends PhysicsEngine {
	
	@Override
	public void performPhysics(double time) {
		
	}
	
	@Override
	public int registerBody(String name, double mass, Sphere s) {
		return 0;
	}
	
	@Override
	public void setBodyVelocity(String name, double x, double y, double z) {
		
	}
	
	@Override
	public void setBodyVelocity(int id, double x, double y, double z) {
		
	}
	
}
