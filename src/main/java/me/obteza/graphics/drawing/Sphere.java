/*
 * Draws a GLU sphere at a stored position, with its own rotation, colour or texture, and wireframe
 * choice. Each draw first loads the camera view from world. Size and angles are only stored, and
 * render reads them all on every call.
 */
package me.obteza.graphics.drawing;

import me.obteza.graphics.World;
import me.obteza.graphics.utils.Color3f;
import me.obteza.graphics.utils.Point3f;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

public class Sphere {
	
	private org.lwjgl.util.glu.Sphere sphere;
	private World world;
	private float radius, accuracy;
	private double xRot, yRot, zRot;
	private Point3f position;
	private boolean wireframe;
	private int texture;
	private Color3f color;
	
	public Sphere(World world, float radius, float accuracy) {
		this.world 		= world;
		this.sphere 	= new org.lwjgl.util.glu.Sphere();
		this.position 	= new Point3f();
		this.color 		= new Color3f();
		this.texture 	= -1;
		this.wireframe 	= false;
		
		resize(radius, accuracy);
		rotate(0.0, 0.0, 0.0);
	}
	
	public void resize(float radius, float accuracy) {
		this.radius 	= radius;
		this.accuracy 	= accuracy;
	}
	
	public void resize(float radius) {
		this.radius 	= radius;
	}
 	
	public void setPosition(float x, float y, float z) {
		this.position.set(x, y, z);
	}
	
	public void rotate(double x, double y, double z) {
		// The long cast truncates toward zero, so angles keep their sign: 450 becomes 90 and -450
		// becomes -90.
		x -= (long)(x / 360.0) * 360;
		y -= (long)(y / 360.0) * 360;
		z -= (long)(z / 360.0) * 360;
		this.xRot = x;
		this.yRot = y;
		this.zRot = z;
	}
	
	public double getXRot() {
		return xRot;
	}
	
	public double getYRot() {
		return yRot;
	}
	
	public double getZRot() {
		return zRot;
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
	
	public float getRadius() {
		return radius;
	}
	
	public void render() {
		render(position.getX(), position.getY(), position.getZ());
	}
	
	public void render(float x, float y, float z) {
		// Storing the position lets the no-argument render redraw the sphere at the last place it
		// was drawn.
		setPosition(x, y, z);
		
		world.getCamera().render();
		
		GL11.glTranslatef(x, y, z);
		// Three separate turns in the order X, Z, Y, unlike Cube's single turn about a combined
		// axis.
		GL11.glRotated(xRot, 1.0, 0.0, 0.0);
		GL11.glRotated(zRot, 0.0, 0.0, 1.0);
		GL11.glRotated(yRot, 0.0, 1.0, 0.0);
		
		if (wireframe)
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_LINE);
		else
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);

		sphere.setNormals(GLU.GLU_SMOOTH);
		// Fill here leaves wireframe to the polygon mode set above.
		sphere.setDrawStyle(GLU.GLU_FILL);
		
		// GLU makes texture coordinates only when a texture is set.
		sphere.setTextureFlag(texture != -1);
		
		// Binding -1 too, as Cube does, leaves no earlier texture on a coloured sphere.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		if (texture != -1) {
			GL11.glColor3f(1.0f, 1.0f, 1.0f);
		} else {
			GL11.glColor3f(color.getRed(), color.getGreen(), color.getBlue());
		}
			
		// Accuracy scales both slices and stacks: 0.2 gives 20 of each, and the cast drops any
		// fraction.
		sphere.draw(radius, (int)(this.accuracy * 100), (int)(this.accuracy * 100));
	}
	
	public void setWireframe(boolean wireframe) {
		this.wireframe = wireframe;
	}
	
	public void setTexture(int texture) {
		this.texture = texture;
	}
	
	public void setColor(float red, float green, float blue) {
		this.color.setColor(red, green, blue);
		// Clears the texture, because with one set render draws in white and this colour would not
		// show.
		this.texture = -1;
	}
	
}
