/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package com.sun.media.jai.codecimpl;

/** The TIFF tag numbers of the resolution fields. */
public class TIFFImageDecoder {

	public static final int TIFF_X_RESOLUTION = 282;
	public static final int TIFF_Y_RESOLUTION = 283;
	public static final int TIFF_RESOLUTION_UNIT = 296;
}
