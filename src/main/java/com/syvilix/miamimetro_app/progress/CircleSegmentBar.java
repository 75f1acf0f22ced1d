package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.syvilix.miamimetro_app.progress.utils.ProgressStartPoint;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * Segmented circle progress: twelve ring segments from ProgressStartPoint.DEFAULT.
 */
public class CircleSegmentBar extends ProgressView
{
	public CircleSegmentBar(Context context)
	{
		super(context, ShapeType.SEGMENT_CIRCLE);
	}

	@Override
	protected void drawShape(Canvas canvas, RectF bounds)
	{
		// twelve segments of 30 degrees with a 6 degree gap, as many as the progress covers
		int segments = (int) (12 * progress / 100);
		for (int i = 0; i < segments; i++)
			canvas.drawArc(bounds, ProgressStartPoint.DEFAULT.getValue() + i * 30, 24, false, paint);
	}
}
