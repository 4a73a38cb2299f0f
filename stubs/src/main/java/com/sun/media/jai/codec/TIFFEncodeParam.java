/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package com.sun.media.jai.codec;

/** TIFF encoding options: the compression and the extra fields to write. */
public class TIFFEncodeParam {

	public static final int COMPRESSION_GROUP4 = 4;

	private int compression = 1;
	private TIFFField[] extraFields = new TIFFField[0];

	public void setCompression(int compression) {
		this.compression = compression;
	}

	public int getCompression() {
		return compression;
	}

	public void setExtraFields(TIFFField[] extraFields) {
		this.extraFields = extraFields;
	}

	public TIFFField[] getExtraFields() {
		return extraFields;
	}
}
