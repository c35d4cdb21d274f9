/*
 * Draws a box centred on a given point, with each of its six faces compiled into its own OpenGL
 * display list and replayed on every draw. The constructor reserves the lists and compiles them
 * through resize, so a GL context must be current when it runs. Rotate, colours, texture and
 * wireframe only change fields that render(x, y, z) reads; that method loads the camera view from
 * world, places and turns the box, and calls the lists.
 */
package me.obteza.graphics.drawing;

import me.obteza.graphics.World;
import me.obteza.graphics.utils.Color3f;

import org.lwjgl.opengl.GL11;

public class Cube {

	/**
	 * Source of the camera whose view each draw starts from.
	 */
	private World world;
	private float w, h, d, xRot, yRot, zRot;
	private boolean wireframe;
	private int texture;
	/**
	 * Six consecutive display list names in the order front, back, left, right, top, bottom;
	 * colors uses the same index order.
	 */
	private int [] displayList;
	private Color3f [] colors;
	
	public Cube(World world, float w, float h, float d) {
		this.world 			= world;
		this.texture 		= -1;
		this.displayList 	= new int[6];
		// glGenLists returns the first of six consecutive names, so the others are that value plus
		// one to five.
		this.displayList[0] = GL11.glGenLists(6);
		for (int i = 1; i < 6; ++i)
			this.displayList[i] = this.displayList[i - 1] + 1;
		this.colors 		= new Color3f[6];
		this.wireframe 		= false;
		initializeColors();
		
		resize(w, h, d);
		rotate(0, 0, 0);
	}
	
	/**
	 * A new size recompiles all six lists. Rotation needs no recompile, because it is applied only
	 * when drawing.
	 */
	public void resize(float w, float h, float d) {
		this.w = w;
		this.h = h;
		this.d = d;
		render();
	}
	
	public void rotate(float x, float y, float z) {
		this.xRot = x;
		this.yRot = y;
		this.zRot = z;
	}
	
	/**
	 * Recompiles the lists, unlike the public overload, which draws them.
	 */
	private void render() {
		drawFrontFace();
		drawLeftFace();
		drawBackFace();
		drawRightFace();
		drawTopFace();
		drawBottomFace();
	}
	
	/**
	 * The box turns by the largest angle about the axis formed by the three angles scaled by it.
	 * rotate(0, 45, 0) turns 45 degrees about Y, while rotate(30, 60, 0) turns 60 degrees about
	 * (0.5, 1, 0) rather than applying each angle in turn.
	 */
	public void render(float x, float y, float z) {
		// The largest angle by size, so negative angles turn the cube too.
		float maxRot = Math.max(Math.abs(xRot), Math.max(Math.abs(yRot), Math.abs(zRot)));

		world.getCamera().render();

		GL11.glTranslatef(x, y, z);
		// With no rotation at all, the axis below would divide by zero.
		if (maxRot != 0)
			GL11.glRotatef(maxRot, xRot / maxRot, yRot / maxRot, zRot / maxRot);
		
		// Polygon mode is global GL state, so it is set on every draw instead of relying on
		// whatever the last object left.
		if (wireframe) {
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_LINE);
		} else {
			GL11.glPolygonMode(GL11.GL_FRONT_AND_BACK, GL11.GL_FILL);
		}
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		// White leaves a texture untinted by whatever colour was drawn before.
		GL11.glColor3f(1.0f, 1.0f, 1.0f);
		
		for (int i = 0; i < 6; ++i) {
			// Without a texture, each face gets its own colour just before its list is called;
			// textured faces keep the white set above.
			if (texture == -1)
				GL11.glColor3f(colors[i].getRed(), colors[i].getGreen(), colors[i].getBlue());
			GL11.glCallList(displayList[i]);
		}
	}
	
	public void setWireframe(boolean wireframe) {
		this.wireframe = wireframe;
	}
	
	public void setTexture(int texture) {
		this.texture = texture;
	}
	
	public void setFrontColor(float r, float g, float b) {
		colors[0].setColor(r, g, b);
	}
	
	public void setBackColor(float r, float g, float b) {
		colors[1].setColor(r, g, b);
	}
	
	public void setLeftColor(float r, float g, float b) {
		colors[2].setColor(r, g, b);
	}
	
	public void setRightColor(float r, float g, float b) {
		colors[3].setColor(r, g, b);
	}
	
	public void setTopColor(float r, float g, float b) {
		colors[4].setColor(r, g, b);
	}
	
	public void setBottomColor(float r, float g, float b) {
		colors[5].setColor(r, g, b);
	}
	
	private void initializeColors() {
		for (int i = 0; i < colors.length; ++i) {
			colors[i] = new Color3f();
			// Integer division pairs the faces: front and back are red, left and right green, top
			// and bottom blue.
			if (i / 2 == 0) colors[i].setColor(1, 0, 0);
			if (i / 2 == 1) colors[i].setColor(0, 1, 0);
			if (i / 2 == 2) colors[i].setColor(0, 0, 1);
		}
	}
	
	private void drawFrontFace() {
		// A face with no area is deleted instead of compiled, and calling a deleted list later
		// draws nothing.
		if (w == 0 || h == 0) {
			GL11.glDeleteLists(displayList[0], 1);
			return;
		}
		
		// Vertices are centred on the origin, so resize(2, 4, 6) gives a front face at z = 3
		// spanning x from -1 to 1 and y from -2 to 2.
		GL11.glNewList(displayList[0], GL11.GL_COMPILE);
			GL11.glBegin(GL11.GL_QUADS);
			
			GL11.glNormal3f(0, 0, d / 2);
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex3f(w / 2, -h / 2, d / 2);
		    GL11.glTexCoord2f(1, 0);
		    GL11.glVertex3f(w / 2, h / 2, d / 2);
		    GL11.glTexCoord2f(1, 1);
		    GL11.glVertex3f(-w / 2, h / 2, d / 2);
		    GL11.glTexCoord2f(0, 1);
		    GL11.glVertex3f(-w / 2, -h / 2, d / 2);
		    
		    GL11.glEnd();
		GL11.glEndList();
	}
	
	private void drawBackFace() {
		if (w == 0 || h == 0 || d == 0) {
			GL11.glDeleteLists(displayList[1], 1);
			return;
		}
		
		GL11.glNewList(displayList[1], GL11.GL_COMPILE);
			GL11.glBegin(GL11.GL_QUADS);
			
			GL11.glNormal3f(0, 0, -d / 2);
			GL11.glTexCoord2f(1, 0);
		    GL11.glVertex3f(-w / 2, -h / 2, -d / 2);
		    GL11.glTexCoord2f(1, 1);
		    GL11.glVertex3f(-w / 2, h / 2, -d / 2);
		    GL11.glTexCoord2f(0, 1);
		    GL11.glVertex3f(w / 2, h / 2, -d / 2);
		    GL11.glTexCoord2f(0, 0);
		    GL11.glVertex3f(w / 2, -h / 2, -d / 2);

		    GL11.glEnd();
		GL11.glEndList();
	}
	
	private void drawLeftFace() {
		if (h == 0 || d == 0) {
			GL11.glDeleteLists(displayList[2], 1);
			return;
		}
		
		GL11.glNewList(displayList[2], GL11.GL_COMPILE);

		    GL11.glBegin(GL11.GL_QUADS);
		    
		    GL11.glNormal3f(-w / 2, 0, 0);
		    GL11.glTexCoord2f(0, 0);
		    GL11.glVertex3f(-w / 2, -h / 2, d / 2);
		    GL11.glTexCoord2f(1, 0);
		    GL11.glVertex3f(-w / 2, h / 2, d / 2);
		    GL11.glTexCoord2f(1, 1);
		    GL11.glVertex3f(-w / 2, h / 2, -d / 2);
		    GL11.glTexCoord2f(0, 1);
		    GL11.glVertex3f(-w / 2, -h / 2, -d / 2);
		    
		    GL11.glEnd();
		GL11.glEndList();
	}
	
	private void drawRightFace() {
		if (w == 0 || h == 0 || d == 0) {
			GL11.glDeleteLists(displayList[3], 1);
			return;
		}
		
		GL11.glNewList(displayList[3], GL11.GL_COMPILE);

		    GL11.glBegin(GL11.GL_QUADS);
		    
		    GL11.glNormal3f(w / 2, 0, 0);
		    GL11.glTexCoord2f(1, 0);
		    GL11.glVertex3f(w / 2, -h / 2, -d / 2);
		    GL11.glTexCoord2f(1, 1);
		    GL11.glVertex3f(w / 2, h / 2, -d / 2);
		    GL11.glTexCoord2f(0, 1);
		    GL11.glVertex3f(w / 2, h / 2, d / 2);
		    GL11.glTexCoord2f(0, 0);
		    GL11.glVertex3f(w / 2, -h / 2, d / 2);

		    GL11.glEnd();
		GL11.glEndList();
	}
	
	private void drawTopFace() {
		if (w == 0 || d == 0) {
			GL11.glDeleteLists(displayList[4], 1);
			return;
		}
		
		GL11.glNewList(displayList[4], GL11.GL_COMPILE);
			
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glNormal3f(0, h / 2, 0);
			GL11.glTexCoord2f(0, 1);
		    GL11.glVertex3f(w / 2, h / 2, d / 2);
		    GL11.glTexCoord2f(0, 0);
		    GL11.glVertex3f(w / 2, h / 2, -d / 2);
		    GL11.glTexCoord2f(1, 0);
		    GL11.glVertex3f(-w / 2, h / 2, -d / 2);
		    GL11.glTexCoord2f(1, 1);
		    GL11.glVertex3f(-w / 2, h / 2, d / 2);
			
		    GL11.glEnd();
		GL11.glEndList();
	}
	
	private void drawBottomFace() {
		if (w == 0 || h == 0 || d == 0) {
			GL11.glDeleteLists(displayList[5], 1);
			return;
		}
		
		GL11.glNewList(displayList[5], GL11.GL_COMPILE);
			
		    GL11.glBegin(GL11.GL_QUADS);

		    GL11.glNormal3f(0, -h / 2, 0);
		    GL11.glTexCoord2f(1, 1);
		    GL11.glVertex3f(-w / 2, -h / 2, d / 2);
		    GL11.glTexCoord2f(0, 1);
		    GL11.glVertex3f(-w / 2, -h / 2, -d / 2);
		    GL11.glTexCoord2f(0, 0);
		    GL11.glVertex3f(w / 2, -h / 2, -d / 2);
		    GL11.glTexCoord2f(1, 0);
		    GL11.glVertex3f(w / 2, -h / 2, d / 2);
		    
	    GL11.glEnd();
		GL11.glEndList();
	}
	
}
