/*
 * Wraps another PhysicsEngine and advances it on a background thread. Body registration and
 * velocity calls go straight to the wrapped engine, while performPhysics on the wrapper itself
 * throws. start stores the update rate and speed and then launches the updater thread. The updater
 * passes the scaled milliseconds since it began to the wrapped engine on each pass. stop only
 * clears a flag, so the loop ends after its current pass.
 */
package me.obteza.graphics.physics;

import me.obteza.graphics.drawing.Sphere;

public class ConcurrentPhysicsEngine extends PhysicsEngine {
	
	private double updatesPerSecond;
	private double speed;
	
	private PhysicsEngine engine;
	private PhysicsEngineUpdater updater;
	
	public ConcurrentPhysicsEngine(PhysicsEngine engine) {
		this.engine = engine;
		this.updater = new PhysicsEngineUpdater();
	}
	
	public PhysicsEngine getEngine() {
		return engine;
	}
	
	@Override
	public int registerBody(String name, double mass, Sphere s) {
		return engine.registerBody(name, mass, s);
	}
	
	@Override
	public void performPhysics(double time) {
		throw new UnsupportedOperationException("This class concurrently performs physics, it cannot be called!");
	}
	
	@Override
	public void setBodyVelocity(int id, double x, double y, double z) {
		engine.setBodyVelocity(id, x, y, z);
	}

	@Override
	public void setBodyVelocity(String name, double x, double y, double z) {
		engine.setBodyVelocity(name, x, y, z);
	}
	
	public void start(double updatesPerSecond, double speed) {
		this.updatesPerSecond = updatesPerSecond;
		this.speed = speed;
		updater.start();
	}
	
	public void stop() {
		updater.stop();
	}
	
	public long getTime() {
		// updater.time is in nanoseconds, so dividing by 1E6 gives milliseconds; the rest counts
		// each real millisecond as speed hours. Example: after 1 s at speed 1 this is 1000 *
		// 3,600,000 = 3.6e9.
		return (long) (updater.time / 1E6 * speed * 60 * 60 * 1000);
	}
	
	private class PhysicsEngineUpdater implements Runnable {
		
		private Thread thread;
		private volatile long time;
		private long startTime;
		private volatile boolean running;
		
		public void start() {
			this.thread = new Thread(this);
			this.running = true;
			this.thread.start();
		}
		
		public void stop() {
			this.running = false;
		}
		
		@Override
		public void run() {
			startTime = System.nanoTime();
			while (running) {
				time = System.nanoTime() - startTime;
				long nano = System.nanoTime();
				// The engine gets the total scaled time since start, not a step, and works out its
				// own delta from it.
				engine.performPhysics(time / 1E6 * speed);
				// An update rate of -1 skips the sleep, so the loop runs as fast as it can.
				if (updatesPerSecond == -1)
					continue;
				double elapsedMs = (System.nanoTime() - nano) / 1E6;
				// Example: at 60 updates per second the budget is 16.67 ms, and a 5 ms pass sleeps
				// (long) 11.67 = 11 ms.
				long diff = (long) ((1000 / updatesPerSecond) - elapsedMs);
				if (diff < 0) diff = 0;
				try {
					Thread.sleep(diff);
				} catch (InterruptedException e) {
					// An interrupt ends the loop instead of resuming it.
					running = false;
				}
			}
		}
		
	}
	
}
