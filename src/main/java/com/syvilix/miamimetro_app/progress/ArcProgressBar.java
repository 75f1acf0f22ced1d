/*
 * Draws progress as an open arc whose sweep is 270 degrees scaled by the progress that
 * ProgressView clamps to 0 to 100.
 */
package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.syvilix.miamimetro_app.progress.utils.ProgressStartPoint;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * Arc progress: an arc from ProgressStartPoint.DEFAULT that grows up to 270 degrees.
 */
public class ArcProgressBar extends ProgressView
{
	public ArcProgressBar(Context context)
	{
		super(context, ShapeType.ARC);
	}

	@Override
	protected void drawShape(Canvas canvas, RectF bounds)
	{
		// At progress 50 the sweep is 270 * 50 / 100 = 135 degrees; false keeps the arc from
		// joining the centre.
		canvas.drawArc(bounds, ProgressStartPoint.DEFAULT.getValue(), 270 * progress / 100, false, paint);
	}
}
