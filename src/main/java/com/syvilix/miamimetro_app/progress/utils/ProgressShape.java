/*
 * Common type for the progress views that ProgressViewFactory builds from a ShapeType.
 */
package com.syvilix.miamimetro_app.progress.utils;

public interface ProgressShape
{
	public ShapeType setType(ShapeType type);
}
