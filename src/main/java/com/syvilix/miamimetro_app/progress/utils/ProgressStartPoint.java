/*
 * Named start positions, each carrying a fixed integer, such as -90 for DEFAULT.
 */
package com.syvilix.miamimetro_app.progress.utils;

public enum ProgressStartPoint
{
	DEFAULT(-90), 
	LEFT(180), 
	RIGHT(0), 
	BOTTOM(90);
	
	int value;
	
	ProgressStartPoint(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return value;
	}
}
