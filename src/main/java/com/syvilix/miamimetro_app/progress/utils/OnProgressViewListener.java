/*
 * Callback pair for reporting progress changes and completion to listeners.
 */
package com.syvilix.miamimetro_app.progress.utils;

public interface OnProgressViewListener
{
	void onProgressUpdate(float progress);
	void onFinish();
}
