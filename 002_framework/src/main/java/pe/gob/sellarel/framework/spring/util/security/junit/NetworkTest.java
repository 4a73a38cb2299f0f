/*
 * Checks that Network accepts one IPv4 address and one hyphen-separated MAC address; each test
 * fails if the validator returns false.
 */
package pe.gob.sellarel.framework.spring.util.security.junit;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.spring.util.security.Network;

public class NetworkTest extends TestCase {

	public void testValidarDireccionIP() {
		assertTrue(Network.validarDireccionIP("255.0.0.0"));
	}
	
	public void testValidarMACAddress(){
		assertTrue(Network.validarMACAddress("0F-21-70-4D-9E-88"));
	}
	
}
