/*
 * Simulates Newtonian gravity among bodies held in a list, where a body's id is its index. Each
 * performPhysics pass visits every unordered pair once. If two bodies are closer than the first
 * one's sphere radius, the lighter one is removed; otherwise the pair gets equal and opposite
 * forces. Each body is then moved once its pairs are done. New positions are copied into each
 * body's Sphere, and forces are cleared after every update.
 */
package me.obteza.graphics.physics;

import java.util.ArrayList;
import java.util.List;

import me.obteza.graphics.drawing.Sphere;

public class SpacePhysics extends PhysicsEngine {
	
	protected final double G;
	protected List<PhysicsBody> bodies;
	
	public SpacePhysics(double G) {
		this.G = G;
		this.bodies = new ArrayList<>();
	}
	
	@Override
	public int registerBody(String name, double mass, Sphere s) {
		// The id is the current list size, so it equals the body's index; lastTime -1 marks a body
		// not yet updated.
		PhysicsBody body = new PhysicsBody(bodies.size(), name, mass, s, -1);
		body.exists = true;
		body.position.x = s.getX();
		body.position.y = s.getY();
		body.position.z = s.getZ();
		body.nPosition.x = body.position.x;
		body.nPosition.y = body.position.y;
		body.nPosition.z = body.position.z;
		bodies.add(body);
		return bodyCount++;
	}
	
	@Override
	public void setBodyVelocity(int id, double x, double y, double z) {
		// The id is a list index, and one out of range throws IndexOutOfBoundsException.
		PhysicsBody body = bodies.get(id);
		body.velocity.x = x;
		body.velocity.y = y;
		body.velocity.z = z;
	}
	
	@Override
	public void setBodyVelocity(String name, double x, double y, double z) {
		// Only the first body with an equal name is changed, and an unknown name changes nothing.
		for (PhysicsBody body : bodies) {
			if (body.name.compareTo(name) == 0) {
				setBodyVelocity(body.id, x, y, z);
				break;
			}
		}
	}
	
	public PhysicsBody getBody(int id) {
		return bodies.get(id);
	}
	
	public PhysicsBody getBody(String name) {
		for (PhysicsBody body : bodies) {
			if (body.name.compareTo(name) == 0)
				return body;
		}
		return null;
	}

	@Override
	public void performPhysics(double time) {
		double distance;
		PhysicsBody body1, body2;
		int bodiesSize = bodies.size();
		for (int b1 = 0; b1 < bodiesSize; b1++) {
			body1 = bodies.get(b1);
			if (!body1.exists)
				continue;
			// Only body1's radius sets the collision distance, so a pair's test depends on which
			// one has the lower index.
			double radius = body1.sphere.getRadius();
			for (int b2 = b1 + 1; b2 < bodiesSize; b2++) {
				body2 = bodies.get(b2);
				if (!body2.exists)
					continue;
				distance = body1.position.distanceTo(body2.position);
				if (distance < radius) {
					// Equal masses remove body2. Example: at distance 5 with radius 6 and masses 3
					// and 7, body1 is lost.
					if (body1.mass < body2.mass) {
						body1.exists = false;
						body1.sphere.resize(0);
						System.out.println("Collision! Lost " + body1.name + " vs. " + body2.name + " at " + body1.position);
						// Once body1 is lost, its remaining pairs are skipped for this pass.
						break;
					} else {
						body2.exists = false;
						body2.sphere.resize(0);
						System.out.println("Collision! Lost " + body2.name + " vs. " + body1.name + " at " + body2.position);
						// A lost body pulls on nothing.
						continue;
					}
				}
				addForce(body1, body2, distance);
			}
			// By now body1 has its force from every higher-index body in this loop and from every
			// lower-index one in earlier outer passes.
			update(body1, time);
		}
	}
	
	private void addForce(PhysicsBody body1, PhysicsBody body2, double distance) {
        if (distance == 0 || Double.isNaN(distance))
        	return;
        // Uses G·m1·m2/d², scaled down by 1E12.
        double force = (G * body1.mass * body2.mass) / (distance * distance) / 1E12;
        double diffX = body2.sphere.getX() - body1.sphere.getX();
        double diffY = body2.sphere.getY() - body1.sphere.getY();
        double diffZ = body2.sphere.getZ() - body1.sphere.getZ();
        // Each axis takes its share of the force along the unit direction.
        double x = force * (diffX / distance);
        double y = force * (diffY / distance);
        double z = force * (diffZ / distance);
        // Equal and opposite shares keep the pair's total momentum change at zero.
        body1.force.x += x;
        body2.force.x -= x;
        body1.force.y += y;
        body2.force.y -= y;
        body1.force.z += z;
        body2.force.z -= z;
	}
	
	private void update(PhysicsBody body, double time) {
		// The first call only records time, and drops this pass's forces as it moves nothing.
		if (body.lastTime == -1) {
			body.lastTime = time;
			body.force.clear();
			return;
		}
		// Both times are absolute, so the step is the time since this body's last update.
		double deltaTime = time - body.lastTime;
		// a = F/m; a zero mass gives infinite or NaN acceleration.
		body.acceleration.x = (body.force.x / body.mass);
		body.acceleration.y = (body.force.y / body.mass);
		body.acceleration.z = (body.force.z / body.mass);
		body.velocity.x += body.acceleration.x * deltaTime;
		body.velocity.y += body.acceleration.y * deltaTime;
		body.velocity.z += body.acceleration.z * deltaTime;
		// The velocity is already updated above, so less half the acceleration term gives the old
		// velocity's distance plus half the acceleration's.
		body.position.x += (body.velocity.x * deltaTime) - (0.5 * body.acceleration.x * deltaTime * deltaTime);
		body.position.y += (body.velocity.y * deltaTime) - (0.5 * body.acceleration.y * deltaTime * deltaTime);
		body.position.z += (body.velocity.z * deltaTime) - (0.5 * body.acceleration.z * deltaTime * deltaTime);
		// The sphere is moved too, so drawing and addForce's direction, which reads sphere
		// coordinates, both see the new position.
		body.sphere.getPosition().setd(body.position.x, body.position.y, body.position.z);
		body.lastTime = time;
		body.force.clear();
	}
	
	public class PhysicsBody {

		public int id;
		public String name;
		public final double mass;
		public Sphere sphere;
		/**
		 * Stays -1 until the first update records a time.
		 */
		public double lastTime;
		/**
		 * Cleared when the body loses a collision; performPhysics then skips it in both loops.
		 */
		public boolean exists;
		
		public Components3D 
		nPosition = new Components3D(),
		force = new Components3D(),
		acceleration = new Components3D(),
		velocity = new Components3D(),
		position = new Components3D();
		
		public PhysicsBody(int id, String name, double mass, Sphere sphere, double lastTime) {
			this.id = id;
			this.name = name;
			this.mass = mass;
			this.sphere = sphere;
			this.lastTime = lastTime;
		}
		
	}
	
}
