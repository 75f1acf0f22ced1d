/*
 * The four progress view kinds that ProgressViewFactory can build.
 */
package com.syvilix.miamimetro_app.progress.utils;

public enum ShapeType
{
	CIRCLE,
	ARC,
	LINE,
	SEGMENT_CIRCLE
}
