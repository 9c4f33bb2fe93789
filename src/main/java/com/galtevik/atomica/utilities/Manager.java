/*
 * The calls a manager implements: resource setup, initialize, manage, two render passes and
 * freeing.
 */
package com.galtevik.atomica.utilities;

public interface Manager {
	public void initializeResources();
	public void initialize();
	public void manage();
	public void render();
	public void render2();
	public void freeResources();
}
