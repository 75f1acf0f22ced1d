package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.syvilix.miamimetro_app.progress.utils.ProgressStartPoint;
import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * Arc progress: an open arc of 270 degrees from ProgressStartPoint.DEFAULT.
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
		canvas.drawArc(bounds, ProgressStartPoint.DEFAULT.getValue(), 270, false, paint);
	}
}
