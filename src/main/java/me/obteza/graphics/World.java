package me.obteza.graphics;

/**
 * Holds the Camera that cubes and spheres draw through.
 */
public class World {
	
	private Camera camera;
	
	public World() {
		this.camera = new Camera();
	}
	
	public Camera getCamera() {
		return camera;
	}
	
}
