/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package com.sun.media.jai.codec;

/** One TIFF field: tag number, TIFF type, count and data (char[] for SHORT, long[][] for RATIONAL). */
public class TIFFField {

	public static final int TIFF_SHORT = 3;
	public static final int TIFF_RATIONAL = 5;

	private final int tag;
	private final int type;
	private final int count;
	private final Object data;

	public TIFFField(int tag, int type, int count, Object data) {
		this.tag = tag;
		this.type = type;
		this.count = count;
		this.data = data;
	}

	public int getTag() {
		return tag;
	}

	public int getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public Object getData() {
		return data;
	}
}
