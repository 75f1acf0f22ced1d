/*
 * Horizontal or vertical line direction, each tied to an integer code.
 */
package com.syvilix.miamimetro_app.progress.utils;

public enum ProgressLineOrientation
{
	HORIZONTAL(0),
	VERTICAL(1);

	int value;

	ProgressLineOrientation(int value){this.value = value;}

	public int getValue()
	{
		return value;
	}
}
