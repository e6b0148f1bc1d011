/*
 * Callback interface with a single method that receives an int view value when invoked.
 */
package com.galvelor.util;

public interface OnViewChangeListener {
	public void OnViewChange(int view);
}
