/*
 * Opens one 100 by 100 window for the whole class, with a square 60-degree perspective and depth
 * testing. Each test draws cubes or spheres through a fresh World. It checks the result either by
 * reading pixels back as 0xRRGGBB ints or by pushing points through the modelview matrix. Every
 * test starts from cleared buffers with texturing off, so colour, texture and depth left by one
 * test do not carry into the next.
 */
package me.obteza.graphics.drawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import me.obteza.graphics.Camera;
import me.obteza.graphics.World;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * Draws into a real Display, from a camera at (0, 0, 3) looking along -Z, and reads back what GL
 * holds.
 */
public class DrawingTest {
	
	/**
	 * Window width and height in pixels; centre() reads pixel (50, 50).
	 */
	private static final int SIZE 		= 100;
	/**
	 * Colours packed as 0xRRGGBB, the form pixel() returns.
	 */
	private static final int BLACK 		= 0x000000;
	private static final int RED 		= 0xFF0000;
	private static final int GREEN 		= 0x00FF00;
	private static final int MAGENTA 	= 0xFF00FF;
	
	private World world;
	
	@BeforeClass
	public static void openDisplay() throws Exception {
		Display.setDisplayMode(new DisplayMode(SIZE, SIZE));
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GLU.gluPerspective(60, 1, 0.1f, 100);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}
	
	@AfterClass
	public static void closeDisplay() {
		Display.destroy();
	}
	
	@Before
	public void newWorld() {
		world = new World();
		world.getCamera().setPosition(0, 0, 3);
		// magentaTexture() enables 2D texturing, which would otherwise stay on into later tests.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		clear();
	}
	
	@Test
	public void cameraLoadsItsViewIntoTheModelview() {
		Camera camera = world.getCamera();
		camera.setPosition(1, 2, 3);
		camera.lookAt(4, 6, -9);
		// Left over in the modelview; the views checked below only hold if render() replaces the
		// matrix rather than multiplying onto this.
		GL11.glTranslatef(5, 5, 5);
		camera.render();
		// The camera sits at the origin, and the target, 13 away, straight ahead on -Z.
		assertView(1, 2, 3, 0, 0, 0);
		// The target sits at offset (3, 4, -12) from the camera, whose length is sqrt(9 + 16 +
		// 144) = 13.
		assertView(4, 6, -9, 0, 0, -13);
		
		camera.setPosition(0, 0, 0);
		camera.setRotation(0, 90, 0);
		camera.render();
		// The turn keeps distances: (0, 1, -1) and (-1, 0, -1) are both sqrt(2) from the camera at
		// the origin.
		assertView(0, 1, -1, -1, 0, -1);
	}
	
	@Test
	public void cubeDrawsItsFacesThroughTheWorldCamera() {
		Cube cube = new Cube(world, 1, 1, 1);
		cube.render(0, 0, 0);
		// The unit cube at the origin fills the centre with its red face toward the camera at z =
		// 3, while the corner pixel (2, 2) stays background.
		assertEquals(RED, centre());
		assertEquals(BLACK, pixel(2, 2));
		
		cube.rotate(0, 90, 0);
		// A quarter turn brings the left face to the front, recoloured here to magenta.
		cube.setLeftColor(1, 0, 1);
		redraw(cube);
		assertEquals(MAGENTA, centre());
		
		// Turned the other way, the right face shows.
		cube.rotate(0, -90, 0);
		redraw(cube);
		assertEquals(GREEN, centre());
		
		// As a wireframe only edges are drawn, so the middle of the front face stays empty.
		cube.setWireframe(true);
		redraw(cube);
		assertEquals(BLACK, centre());
		
		// The World's camera moved aside, so the cube leaves the centre.
		cube.setWireframe(false);
		world.getCamera().strafeRight(5);
		redraw(cube);
		assertEquals(BLACK, centre());
	}
	
	@Test
	public void zeroExtentDropsTheFlattenedFacesUntilResized() {
		Cube cube = new Cube(world, 1, 1, 1);
		// Zero width flattens the cube, and no face is expected at the centre.
		cube.resize(0, 1, 1);
		cube.render(0, 0, 0);
		assertEquals(BLACK, centre());
		
		// Restoring a full size brings the red front face back.
		cube.resize(1, 1, 1);
		redraw(cube);
		assertEquals(RED, centre());
	}
	
	@Test
	public void textureIsNotTintedByEarlierColours() {
		Cube cube = new Cube(world, 1, 1, 1);
		// The first draw leaves the cube's face colour as GL's current colour; the textured redraw
		// must still come out pure magenta.
		cube.render(0, 0, 0);
		cube.setTexture(magentaTexture());
		redraw(cube);
		assertEquals(MAGENTA, centre());
	}
	
	@Test
	public void sphereDrawsAtItsStoredPosition() {
		Sphere sphere = new Sphere(world, 0.5f, 0.3f);
		// A new sphere has no texture, so it draws in its colour, black until set, over a red cube.
		new Cube(world, 0.5f, 0.5f, 0.5f).render(0, 0, 0);
		sphere.render(0, 0, 0);
		assertEquals(BLACK, centre());
		
		clear();
		sphere.setColor(0, 1, 0);
		sphere.render(0, 0, 0);
		assertEquals(GREEN, centre());
		assertEquals(BLACK, pixel(2, 2));
		
		// Rendering with coordinates keeps them as the stored position, so the argument-less
		// render after clearing draws at x = 5. A 60-degree view at depth 3 spans only about 1.73
		// each side, so the sphere is away from the centre.
		sphere.render(5, 0, 0);
		clear();
		sphere.render();
		assertEquals(BLACK, centre());
	}
	
	@Test
	public void sphereSwitchesBetweenTextureColourAndWireframe() {
		Sphere sphere = new Sphere(world, 1, 0.05f);
		sphere.setTexture(magentaTexture());
		sphere.render(0, 0, 0);
		assertEquals(MAGENTA, centre());
		
		sphere.setColor(0, 1, 0);
		clear();
		sphere.render();
		assertEquals(GREEN, centre());
		
		// As lines, far fewer pixels are lit than filled.
		int filled = litPixels();
		sphere.setWireframe(true);
		clear();
		sphere.render();
		int lines = litPixels();
		assertTrue(lines + " of " + filled, lines > 0 && lines < filled / 2);
		
		sphere.setWireframe(false);
		// A zero radius leaves nothing at the centre.
		sphere.resize(0);
		clear();
		sphere.render();
		assertEquals(BLACK, centre());
	}
	
	@Test
	public void sphereRotationWrapsIntoOneTurn() {
		Sphere sphere = new Sphere(world, 1, 0.1f);
		// Each angle wraps into one turn and keeps its sign: 725 - 720 = 5, -370 + 360 = -10, and
		// 360 becomes 0.
		sphere.rotate(725, -370, 360);
		assertEquals(5, sphere.getXRot(), 0);
		assertEquals(-10, sphere.getYRot(), 0);
		assertEquals(0, sphere.getZRot(), 0);
	}
	
	private static void clear() {
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}
	
	private static int centre() {
		return pixel(SIZE / 2, SIZE / 2);
	}
	
	private static void redraw(Cube cube) {
		clear();
		cube.render(0, 0, 0);
	}
	
	private static void assertView(float x, float y, float z, float... expected) {
		// GL returns the matrix column-major, so entries row, 4 + row and 8 + row scale x, y and
		// z, and 12 + row is the translation. The loop checks the first three coordinates of the
		// transformed point (x, y, z, 1) and skips w.
		FloatBuffer m = BufferUtils.createFloatBuffer(16);
		GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, m);
		for (int row = 0; row < 3; ++row)
			assertEquals(expected[row], m.get(row) * x + m.get(4 + row) * y + m.get(8 + row) * z + m.get(12 + row), 1E-3);
	}
	
	/**
	 * Window coordinates start at the bottom-left corner.
	 */
	private static int pixel(int x, int y) {
		ByteBuffer rgb = BufferUtils.createByteBuffer(3);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
		// Java bytes are signed, so each channel is masked to 0 to 255 before being packed.
		return (rgb.get(0) & 0xFF) << 16 | (rgb.get(1) & 0xFF) << 8 | (rgb.get(2) & 0xFF);
	}
	
	private static int litPixels() {
		ByteBuffer rgb = BufferUtils.createByteBuffer(SIZE * SIZE * 3);
		GL11.glReadPixels(0, 0, SIZE, SIZE, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, rgb);
		int lit = 0;
		for (int i = 0; i < rgb.capacity(); i += 3)
			if ((rgb.get(i) | rgb.get(i + 1) | rgb.get(i + 2)) != 0) ++lit;
		return lit;
	}
	
	private static int magentaTexture() {
		int texture = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		// The default minifying filter expects mipmaps, which this single-level texture lacks, so
		// without NEAREST it would not be sampled.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		// A byte of -1 is 0xFF, so the single texel is full red and full blue.
		ByteBuffer texel = BufferUtils.createByteBuffer(3).put(new byte[] { -1, 0, -1 });
		texel.flip();
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, 1, 1, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, texel);
		// Left enabled for the test's draws; newWorld turns it off again.
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		return texture;
	}
	
}
