/*
 * Maps a numeric type code to a JNDIName builder. Only JDBC (0) is handled, and any other code
 * throws an Exception.
 */
package pe.gob.sellarel.framework.util.jndi.factory;

import pe.gob.sellarel.framework.util.jndi.bean.JNDIJdbcName;
import pe.gob.sellarel.framework.util.jndi.interfaz.JNDIName;

public class JNDINameFactory {
	public static final int JDBC=0;
	
	public static JNDIName getJNDIName(int tipo) throws Exception {
		JNDIName jndiname=null;
		
		switch (tipo) {
			case JDBC:  jndiname= new JNDIJdbcName(); break;
			default: throw new Exception("Tipo JNDI no definido");
		}
		return jndiname;
	}
}
