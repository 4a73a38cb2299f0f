/*
 * Stand-in for Java Advanced Imaging (not served by any registry): only the members that
 * ReductorImagen calls, handing the work to the JDK's own TIFF ImageIO plugin.
 */
package com.sun.media.jai.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A stream that can be read again from any point: the wrapped stream is read into memory. */
public class SeekableStream extends FilterInputStream {

	private SeekableStream(InputStream in) {
		super(in);
	}

	public static SeekableStream wrapInputStream(InputStream in, boolean canSeekBackwards) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			bytes.write(buffer, 0, n);
		}
		return new SeekableStream(new ByteArrayInputStream(bytes.toByteArray()));
	}
}
