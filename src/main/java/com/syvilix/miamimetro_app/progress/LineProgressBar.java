package com.syvilix.miamimetro_app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.syvilix.miamimetro_app.progress.utils.ShapeType;

/**
 * Line progress: a bar along ProgressLineOrientation.HORIZONTAL, left to right through the middle.
 */
public class LineProgressBar extends ProgressView
{
	public LineProgressBar(Context context)
	{
		super(context, ShapeType.LINE);
	}

	@Override
	protected void drawShape(Canvas canvas, RectF bounds)
	{
		canvas.drawLine(bounds.left, bounds.centerY(), bounds.left + bounds.width() * progress / 100, bounds.centerY(), paint);
	}
}
