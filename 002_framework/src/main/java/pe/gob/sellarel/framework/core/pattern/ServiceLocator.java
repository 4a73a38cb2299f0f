package pe.gob.sellarel.framework.core.pattern;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ubica por JNDI los recursos del contenedor (data sources, homes de EJB, servicios) y guarda en
 * cache cada objeto encontrado por su nombre.
 */
public class ServiceLocator {

	private static ServiceLocator me = new ServiceLocator();

	private Log log = LogFactory.getLog(getClass());
	private Map cache = Collections.synchronizedMap(new HashMap());

	private ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return me;
	}

	/**
	 * @param jndi nombre JNDI del recurso
	 * @return el objeto enlazado con ese nombre
	 * @throws ServiceLocatorException si el nombre no esta enlazado
	 */
	public Object lookup(String jndi) throws ServiceLocatorException {
		Object objeto = cache.get(jndi);
		if (objeto == null) {
			try {
				InitialContext ctx = new InitialContext();
				objeto = ctx.lookup(jndi);
			} catch (NamingException e) {
				log.error(new StringBuffer("lookup ").append(jndi).append(": ").append(e.toString()).toString());
				throw new ServiceLocatorException(new StringBuffer("No se ubico el recurso ").append(jndi).toString(), e);
			}
			cache.put(jndi, objeto);
		}
		return objeto;
	}

	public DataSource getDataSource(String jndi) throws ServiceLocatorException {
		return (DataSource) tipo(lookup(jndi), DataSource.class, jndi);
	}

	public Object getLocalHome(String jndi) throws ServiceLocatorException {
		return lookup(jndi);
	}

	public Object getRemoteHome(String jndi, Class home) throws ServiceLocatorException {
		return tipo(lookup(jndi), home, jndi);
	}

	private Object tipo(Object objeto, Class clase, String jndi) {
		if (!clase.isInstance(objeto)) {
			throw new ServiceLocatorException(new StringBuffer("El recurso ").append(jndi).append(" no es de tipo ")
				.append(clase.getName()).toString());
		}
		return objeto;
	}
}
