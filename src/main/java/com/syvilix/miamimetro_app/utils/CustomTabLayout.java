package com.syvilix.miamimetro_app.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The app's tab strip, used by the layouts in place of TabLayout; they inflate it by the
 * (Context, AttributeSet) constructor.
 */
public class CustomTabLayout extends TabLayout {

	public CustomTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
