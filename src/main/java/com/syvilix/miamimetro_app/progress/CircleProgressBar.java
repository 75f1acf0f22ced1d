/*
 * Draws progress as a stroked ring whose sweep is 360 degrees scaled by the 0 to 100 progress, a
 * closed ring at 100.
 */
package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.syvilix.miamimetro_app.progress.utils.ProgressStartPoint;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * Circle progress: a ring from ProgressStartPoint.DEFAULT that closes at 100.
 */
public class CircleProgressBar extends ProgressView
{
	public CircleProgressBar(Context context)
	{
		super(context, ShapeType.CIRCLE);
	}

	@Override
	protected void drawShape(Canvas canvas, RectF bounds)
	{
		// At progress 25 the sweep is 360 * 25 / 100 = 90 degrees, a quarter ring.
		canvas.drawArc(bounds, ProgressStartPoint.DEFAULT.getValue(), 360 * progress / 100, false, paint);
	}
}
