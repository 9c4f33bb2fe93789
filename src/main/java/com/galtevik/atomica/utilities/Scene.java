/*
 * Base for scenes: subclasses supply resource setup, scene setup, drawing and freeing, while
 * manageScene does nothing unless overridden.
 */
package com.galtevik.atomica.utilities;

public abstract class Scene {
	public abstract void initializeResources();

	public abstract void initializeScene();

	public void manageScene() {
	}

	public abstract void renderScene();

	public abstract void freeResources();
}
