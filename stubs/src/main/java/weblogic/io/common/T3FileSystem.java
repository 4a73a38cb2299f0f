/*
 * Stand-in for a WebLogic T3 file system (the host server is not available here).
 */
package weblogic.io.common;

public interface T3FileSystem {

	T3File getFile(String name) throws java.io.IOException;
}
