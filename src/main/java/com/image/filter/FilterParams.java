/*
 * Brightness and contrast settings read by PhotoFilter, defaulting to brightness 0.25 and contrast
 * zero.
 */
package com.image.filter;

public final class FilterParams
{
	public float brightness;
	public float contrast;

	public FilterParams()
	{
		brightness = 0.25F;
		contrast = 0.0F;
	}
}
