/*
 * Stand-in for WebLogic's T3 I/O service (the host server is not available here).
 */
package weblogic.io.common;

public interface IOServicesDef {

	T3FileSystem getFileSystem(String name) throws java.io.IOException;
}
