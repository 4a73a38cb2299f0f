/*
 * Stand-in for a file of a WebLogic T3 file system (the host server is not available here).
 */
package weblogic.io.common;

public interface T3File {

	T3FileInputStream getFileInputStream() throws java.io.IOException;
}
