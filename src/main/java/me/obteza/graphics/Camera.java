/*
 * Holds a viewpoint as a position plus pitch, roll and heading in degrees, moves it along the
 * heading on the X–Z plane, and turns it into the OpenGL view matrix that render loads before each
 * object is drawn.
 */
package me.obteza.graphics;

import me.obteza.graphics.utils.Point3f;

import org.lwjgl.opengl.GL11;

public class Camera {
	
	private float pitch, roll, rotation;
	/**
	 * Starts at the origin; getPosition hands out this same object, so changing it through the
	 * returned reference moves the camera.
	 */
	private Point3f position;
	
	public Camera() {
		this.pitch 		= 0;
		this.roll 		= 0;
		this.rotation 	= 0;
		this.position  	= new Point3f(0, 0, 0);
	}
	
	public void setPitch(float pitch) {
		this.pitch = pitch;
	}
	
	public void setRoll(float roll) {
		this.roll = roll;
	}
	
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	public void setRotation(float pitch, float roll, float rotation) {
		this.pitch 		= pitch;
		this.roll 		= roll;
		this.rotation 	= rotation;
	}
	
	public void setPosition(float x, float y, float z) {
		position.setX(x);
		position.setY(y);
		position.setZ(z);
	}
	
	/**
	 * Heading 0 moves toward negative Z; with heading 90 and distance 2, X grows by 2 and Z stays
	 * about the same.
	 */
	public void strafeForward(float distance) {
		float dX = distance * (float)Math.sin(Math.toRadians(rotation));
		float dZ = distance * (float)Math.cos(Math.toRadians(rotation));
		
		position.setX(position.getX() + dX);
		position.setZ(position.getZ() - dZ);
	}
	
	/**
	 * Uses the heading plus 90 degrees, so at heading 0 it moves toward positive X, and a negative
	 * distance moves the other way.
	 */
	public void strafeRight(float distance) {
		float dX = distance * (float)Math.sin(Math.toRadians(rotation + 90));
		float dZ = distance * (float)Math.cos(Math.toRadians(rotation + 90));
		
		position.setX(position.getX() + dX);
		position.setZ(position.getZ() - dZ);
	}
	
	public Point3f getPosition() {
		return position;
	}
	
	public float getX() {
		return position.getX();
	}
	
	public float getY() {
		return position.getY();
	}
	
	public float getZ() {
		return position.getZ();
	}
	
	public float getPitch() {
		return pitch;
	}
	
	public float getRoll() {
		return roll;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public void lookAt(Point3f point) {
		lookAt(point.getX(), point.getY(), point.getZ());
	}
	
	/**
	 * The heading follows strafeForward's convention: from the origin, (0, 0, -10) gives 0 and
	 * (10, 0, 0) gives 90. Pitch is the angle of the height difference over the horizontal
	 * distance, so a point straight above gives 90.
	 */
	public void lookAt(float x, float y, float z) {
		pitch 		= (float)Math.toDegrees(Math.atan((y - getY()) / Math.sqrt(Math.pow(getZ() - z, 2) + Math.pow(getX() - x, 2))));
		rotation 	= (float)Math.toDegrees(Math.atan2(x - getX(), getZ() - z));
	}
	
	/**
	 * Replaces the current matrix, so each object's own translate and rotate must come after it;
	 * vertices are shifted by the negated position first and turned afterwards.
	 */
	public void render() {
		GL11.glLoadIdentity();
		
		GL11.glRotatef(-pitch, 1.0f, 0.0f, 0.0f);
	    GL11.glRotatef(roll, 0.0f, 0.0f, 1.0f);
	    GL11.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
	    
		GL11.glTranslatef(-getX(), -getY(), -getZ());
	}
	
	public static float getRotationToPoint(Point3f origin, Point3f dst) {
		return (float)Math.toDegrees(Math.atan2(dst.getX() - origin.getX(), origin.getZ() - dst.getZ()));
	}
	
}
