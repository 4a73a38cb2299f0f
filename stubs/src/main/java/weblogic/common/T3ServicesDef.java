/*
 * Stand-in for WebLogic's T3 services (the host server is not available here): only the I/O service.
 */
package weblogic.common;

import weblogic.io.common.IOServicesDef;

public interface T3ServicesDef {

	IOServicesDef io();
}
