/*
 * Stand-in for WebLogic's T3 file input stream (the host server is not available here).
 */
package weblogic.io.common;

import java.io.FilterInputStream;
import java.io.InputStream;

public class T3FileInputStream extends FilterInputStream {

	public T3FileInputStream(InputStream in) {
		super(in);
	}
}
