/*
 * Callbacks for an object that G can hold as the current focus.
 */
package com.galtevik.atomica;

public interface Focusable {
	public void onFocus();
	public void onFocusRender();
	public void onFocusRender2();
	public boolean exclusiveManage();
}
