/*
 * Creates the progress view matching a ShapeType and hands each one the Context given at
 * construction.
 */
package com.syvilix.miamimetro_app.progress.utils;

import android.content.Context;

import com.syvilix.miamimetro_app.progress.ArcProgressBar;
import com.syvilix.miamimetro_app.progress.CircleProgressBar;
import com.syvilix.miamimetro_app.progress.CircleSegmentBar;
import com.syvilix.miamimetro_app.progress.LineProgressBar;

public class ProgressViewFactory
{
	private Context context;
	
	public ProgressViewFactory(Context context)
	{
		this.context = context;
	}

	/**
	 * Each call constructs a new view; a null type, or any constant without a branch, yields null,
	 * so callers must check the result.
	 */
	public ProgressShape getShape(ShapeType type)
	{
		if(type == null)
			return null;
		else if(type.equals(ShapeType.ARC))
			return new ArcProgressBar(context);
		else if(type.equals(ShapeType.CIRCLE))
			return new CircleProgressBar(context);
		else if(type.equals(ShapeType.SEGMENT_CIRCLE))
			return new CircleSegmentBar(context);
		else  if(type.equals(ShapeType.LINE))
			return new LineProgressBar(context);
		else
			return null;
	}
}
