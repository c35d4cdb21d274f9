/*
 * Checks Camera movement and aiming against hand-worked positions and angles, comparing floats
 * within EPSILON.
 */
package me.obteza.graphics;

import static org.junit.Assert.assertEquals;

import me.obteza.graphics.utils.Point3f;

import org.junit.Test;

public class CameraTest {
	
	private static final float EPSILON = 1E-4f;
	
	@Test
	public void strafesAlongTheHeading() {
		Camera camera = new Camera();
		camera.setPosition(1, 2, 3);
		// At a heading of zero, forward is -Z, so z drops from 3 to 1; right is +X.
		camera.strafeForward(2);
		assertPosition(camera, 1, 2, 1);
		camera.strafeRight(1);
		assertPosition(camera, 2, 2, 1);
		camera.setRotation(90);
		// A heading of 90 turns forward onto +X, so x goes from 2 to 4.
		camera.strafeForward(2);
		assertPosition(camera, 4, 2, 1);
	}
	
	@Test
	public void aimsAtAPoint() {
		Camera camera = new Camera();
		camera.lookAt(new Point3f(3, 3, 0));
		assertEquals(45, camera.getPitch(), EPSILON);
		assertEquals(90, camera.getRotation(), EPSILON);
		camera.lookAt(0, -1, 1);
		assertEquals(-45, camera.getPitch(), EPSILON);
		// Looking straight along +Z, the heading may come back as 180 or -180, so only its size is
		// checked.
		assertEquals(180, Math.abs(camera.getRotation()), EPSILON);
		assertEquals(-90, Camera.getRotationToPoint(new Point3f(1, 0, 0), new Point3f(0, 5, 0)), EPSILON);
	}
	
	private static void assertPosition(Camera camera, float x, float y, float z) {
		assertEquals(x, camera.getX(), EPSILON);
		assertEquals(y, camera.getY(), EPSILON);
		assertEquals(z, camera.getZ(), EPSILON);
	}
	
}
