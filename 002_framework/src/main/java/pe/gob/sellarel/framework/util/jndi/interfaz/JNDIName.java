/*
 * Turns an instance name, optionally with a user code, into a JNDI name.
 */
package pe.gob.sellarel.framework.util.jndi.interfaz;

public interface JNDIName {
	
	public String getJNDIName(String pjndi) throws Exception;
	public String getJNDIName(String pjndi, String pcodusu) throws Exception;
}
