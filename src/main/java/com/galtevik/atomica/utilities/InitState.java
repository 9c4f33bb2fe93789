package com.galtevik.atomica.utilities;

/**
 * One start-up step; update returns true when the step is done.
 */
public interface InitState {
	public boolean update();
}
