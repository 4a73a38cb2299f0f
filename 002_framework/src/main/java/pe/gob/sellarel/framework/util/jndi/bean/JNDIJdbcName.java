/*
 * Builds JDBC data-source JNDI names as jdbc/ds followed by an instance name, which is looked up
 * in instancias.ini and falls back to the name passed in.
 */
package pe.gob.sellarel.framework.util.jndi.bean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.util.common.T3Service;
import pe.gob.sellarel.framework.util.jndi.interfaz.JNDIName;

public class JNDIJdbcName implements JNDIName{
	private Log log = LogFactory.getLog(getClass());
	public String getJNDIName(String pnjndi) throws Exception {
		StringBuffer sbjndi = new StringBuffer("jdbc/ds");
		
		sbjndi.append(getNombreInstancia(pnjndi));
		
		return sbjndi.toString();
	}

	public String getJNDIName(String pnjndi, String pcodusu) throws Exception {
		StringBuffer sbjndi = new StringBuffer("jdbc/ds");
		
		sbjndi.append(getNombreInstancia(pnjndi));
		// The trimmed user code adds its text from the fifth character on: ' ABCD12 ' trims to
		// ABCD12 and adds 12, so instance X gives jdbc/dsX12. Codes of four characters or fewer
		// add nothing, and a null code throws NullPointerException.
		if (pcodusu.trim().length()>4) sbjndi.append(pcodusu.trim().substring(4));
		
		return sbjndi.toString();
	}

	public String getNombreInstancia(String pinst) {
		String cinstancia=pinst;
		try {
			cinstancia=T3Service.getInstance("userinis").getT3FileProperty("instancias.ini",pinst);
		} catch (Exception e) {
			log.error(e);
		}
		// A lookup that fails or returns null leaves the raw instance name in use.
		if (cinstancia==null) cinstancia=pinst;
		return cinstancia;
	}
}
