package me.obteza.graphics.example;

import me.obteza.graphics.World;
import me.obteza.graphics.drawing.Cube;
import me.obteza.graphics.drawing.Sphere;
import me.obteza.graphics.physics.ConcurrentPhysicsEngine;
import me.obteza.graphics.physics.SpacePhysics;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * The library's example: a cube and two spheres, the small one orbiting the large one under
 * SpacePhysics stepped by a ConcurrentPhysicsEngine, drawn until the window is closed.
 */
public class Example {
	
	public static void main(String[] args) throws LWJGLException {
		Display.setDisplayMode(new DisplayMode(800, 600));
		Display.setTitle("me.obteza.graphics example");
		Display.create();
		
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GLU.gluPerspective(60, 800f / 600f, 0.1f, 100);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		
		World world = new World();
		world.getCamera().setPosition(0, 8, 18);
		world.getCamera().lookAt(0, 0, 0);
		
		Cube cube 		= new Cube(world, 2, 2, 2);
		Sphere sun 		= new Sphere(world, 2, 0.3f);
		Sphere planet 	= new Sphere(world, 0.6f, 0.2f);
		cube.rotate(30, 45, 0);
		sun.setColor(1, 0.8f, 0);
		planet.setColor(0.2f, 0.5f, 1);
		planet.setPosition(6, 0, 0);
		
		// A heavy sun and a light planet whose speed, in units per simulated millisecond, keeps it
		// on a near circle. Small steps, 1000 a second, keep the orbit from decaying.
		ConcurrentPhysicsEngine physics = new ConcurrentPhysicsEngine(new SpacePhysics(1));
		physics.registerBody("sun", 7.5E7, sun);
		physics.registerBody("planet", 1, planet);
		physics.setBodyVelocity("planet", 0, 0, -0.00354);
		physics.start(1000, 1);
		
		while (!Display.isCloseRequested()) {
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
			cube.render(-10, 0, 0);
			sun.render();
			planet.render();
			Display.update();
			Display.sync(60);
		}
		
		physics.stop();
		Display.destroy();
	}
	
}
