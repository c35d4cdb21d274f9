/*
 * Runs SpacePhysics, EarthPhysics and ConcurrentPhysicsEngine on Spheres laid out along X, and
 * works the engine's Components vectors through hand-traced arithmetic. Bodies are registered by
 * name and get an index in registration order; either can then address them. Stepping calls
 * performPhysics with rising times, and the tests read positions back from the spheres. Thread
 * counts taken before start() let the concurrent tests confirm that stop() ends the updater
 * thread.
 */
package me.obteza.graphics.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import me.obteza.graphics.World;
import me.obteza.graphics.drawing.Sphere;
import me.obteza.graphics.physics.PhysicsEngine.Components2D;
import me.obteza.graphics.physics.PhysicsEngine.Components3D;

import org.junit.Test;

public class PhysicsTest {
	
	private final World world = new World();
	
	@Test
	public void gravityPullsBodiesTogether() {
		SpacePhysics physics = new SpacePhysics(1);
		Sphere a = sphere(0, 0), b = sphere(10, 0);
		assertEquals(0, physics.registerBody("a", 1E12, a));
		assertEquals(1, physics.registerBody("b", 1E12, b));
		physics.setBodyVelocity("b", 0, 0, 1);
		physics.setBodyVelocity(0, 0, 0, -1);
		// An unknown name does not fail the test.
		physics.setBodyVelocity("nobody", 5, 5, 5);
		
		physics.performPhysics(0);
		// Times 0 then 1 give a step of one unit, the 1 in the displacement below.
		physics.performPhysics(1);
		// The pull G m m / d^2 / 1E12 gives a an acceleration of 0.01, so it moves 0.01 * 1^2 / 2.
		assertEquals(0.005, a.getX(), 1E-6);
		// Equal masses feel equal and opposite pulls, so b moves the same distance toward a.
		assertEquals(10 - a.getX(), b.getX(), 1E-4);
		// With no pull along Z, each body just moves its speed times the one-unit step.
		assertEquals(-1, a.getZ(), 1E-4);
		assertEquals(1, b.getZ(), 1E-4);
		assertEquals(b.getX(), physics.getBody("b").position.x, 1E-4);
		// Index 1 and the name "b" reach the same body.
		assertEquals(physics.getBody(1), physics.getBody("b"));
	}
	
	@Test
	public void collisionRemovesTheLighterBodyOrTheSecondOfEqualOnes() {
		// System.out is swapped for a buffer so the collision messages can be checked, and it is
		// restored in finally so later tests print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			SpacePhysics physics = new SpacePhysics(1);
			// Each pair of radius-1 spheres is 0.5 apart and overlaps, while the two pairs are
			// about 20 apart and do not touch.
			Sphere light = sphere(0, 1), heavy = sphere(0.5f, 1), first = sphere(20, 1), second = sphere(20.5f, 1);
			physics.registerBody("light", 1, light);
			physics.registerBody("heavy", 2, heavy);
			physics.registerBody("first", 1, first);
			physics.registerBody("second", 1, second);
			physics.performPhysics(0);
			
			assertFalse(physics.getBody("light").exists);
			assertFalse(physics.getBody("second").exists);
			assertTrue(physics.getBody("heavy").exists && physics.getBody("first").exists);
			// Removed bodies have their spheres shrunk to radius zero, while a survivor keeps its
			// size.
			assertEquals(0, light.getRadius() + second.getRadius(), 0);
			assertEquals(1, heavy.getRadius(), 0);
			assertTrue(printed.toString().contains("Collision! Lost light vs. heavy"));
			assertTrue(printed.toString().contains("Collision! Lost second vs. first"));
			
			// A removed body is skipped, so its velocity no longer moves it.
			physics.setBodyVelocity("light", 1, 0, 0);
			// If it were still stepped, these two steps would move it one unit.
			physics.performPhysics(1);
			physics.performPhysics(2);
			assertEquals(0, light.getX(), 0);
		} finally {
			System.setOut(out);
		}
	}
	
	@Test
	public void earthPhysicsMovesNothing() {
		EarthPhysics physics = new EarthPhysics();
		Sphere s = sphere(3, 1);
		// Registration and velocity are accepted, but no step moves the sphere from x = 3.
		assertEquals(0, physics.registerBody("s", 1, s));
		physics.setBodyVelocity(0, 1, 1, 1);
		physics.performPhysics(0);
		physics.performPhysics(100);
		assertEquals(3, s.getX(), 0);
	}
	
	@Test
	public void concurrentEngineStepsTheWrappedEngineUntilStopped() throws InterruptedException {
		ConcurrentPhysicsEngine physics = new ConcurrentPhysicsEngine(new SpacePhysics(1));
		Sphere s = sphere(0, 1);
		assertEquals(0, physics.registerBody("s", 1, s));
		physics.setBodyVelocity("s", 0.01, 0, 0);
		// Direct stepping is refused; steps come only from the engine's own thread.
		assertThrows(UnsupportedOperationException.class, () -> physics.performPhysics(0));
		
		// Counted before start so that assertStops can check the updater thread has gone.
		int threads = Thread.activeCount();
		physics.start(50, 1);
		// At 50 steps a second, 300 ms allows about 15 steps for the velocity to move s.
		Thread.sleep(300);
		assertTrue(s.getX() > 0);
		assertTrue(physics.getTime() > 0);
		assertStops(physics, threads);
	}
	
	@Test
	public void stopEndsAnEngineRunningFlatOut() throws InterruptedException {
		ConcurrentPhysicsEngine physics = new ConcurrentPhysicsEngine(new EarthPhysics());
		int threads = Thread.activeCount();
		// Even with -1 as the rate, stop() must end the thread within the wait.
		physics.start(-1, 1);
		Thread.sleep(1000);
		assertStops(physics, threads);
	}
	
	@Test
	public void componentsChangeInPlace() {
		PhysicsEngine engine = new EarthPhysics();
		// Components are inner classes, so each is made through an engine instance. Traced:
		// (1,2,3) + (1,1,1) = (2,3,4), * 2 = (4,6,8), - 1 = (3,5,7), divided by itself = (1,1,1),
		// * (3,4,1) = (3,4,1), + 2 = (5,6,3), - (2,2,3) = (3,4,0), / 2 = (1.5, 2, 0).
		Components3D v = engine.new Components3D(1, 2, 3);
		v.add(engine.new Components3D(1, 1, 1));
		v.multiply(2);
		v.sub(1);
		v.divide(engine.new Components3D(3, 5, 7));
		v.multiply(engine.new Components3D(3, 4, 1));
		v.add(2);
		v.sub(engine.new Components3D(2, 2, 3));
		v.divide(2);
		assertEquals("[1.5000, 2.0000, 0.0000]", v.toString());
		// The distance to the origin is sqrt(2.25 + 4) = 2.5.
		assertEquals(2.5, v.distanceTo(engine.new Components3D()), 1E-9);
		
		// Traced: (6,8) + (2,2) = (8,10), * (1,2) = (8,20), - (1,1) = (7,19), divided by itself =
		// (1,1), + 2 = (3,3), * 3 = (9,9), - 3 = (6,6), / 3 = (2,2).
		Components2D u = engine.new Components2D(6, 8);
		u.add(engine.new Components2D(2, 2));
		u.multiply(engine.new Components2D(1, 2));
		u.sub(engine.new Components2D(1, 1));
		u.divide(engine.new Components2D(7, 19));
		u.add(2);
		u.multiply(3);
		u.sub(3);
		u.divide(3);
		assertEquals("[2.0000, 2.0000]", u.toString());
		// Only x and y are compared, so the distance from (2,2) to (2,4,9) is 2 and the 9 plays no
		// part.
		assertEquals(2, u.distanceTo(engine.new Components3D(2, 4, 9)), 1E-9);
		u.clear();
		v.clear();
		// clear() zeroes every component, and toString prints four decimals.
		assertEquals("[0.0000, 0.0000] [0.0000, 0.0000, 0.0000]", u + " " + v);
	}
	
	private Sphere sphere(float x, float radius) {
		Sphere s = new Sphere(world, radius, 0.1f);
		s.setPosition(x, 0, 0);
		return s;
	}
	
	/**
	 * After stop() and a short wait, the updater thread has ended.
	 */
	private static void assertStops(ConcurrentPhysicsEngine physics, int threads) throws InterruptedException {
		physics.stop();
		// Gives the updater thread time to exit.
		Thread.sleep(200);
		assertEquals(threads, Thread.activeCount());
	}
	
}
