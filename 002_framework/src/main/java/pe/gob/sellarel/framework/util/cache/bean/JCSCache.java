/*
 * Wraps a JCS region behind the framework's Cache interface. put writes into whatever region the
 * caller names, while both get methods read only from the region fixed at construction. A missing
 * key and a JCS failure both surface as RefreshException, so callers treat either one as a cache
 * miss. cancelUpdate does nothing here.
 */
package pe.gob.sellarel.framework.util.cache.bean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.jcs.JCS;

import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.util.cache.interfaz.Cache;
import pe.gob.sellarel.framework.util.cache.interfaz.CacheException;
import pe.gob.sellarel.framework.util.cache.interfaz.RefreshException;

/**
 * 
 * <p><b>JCSCache</b></p>
 * Implementacion del algoritmo de Java Cache System (JCS)
 *
 */
public class JCSCache extends DAOAbstract implements Cache {

	protected Log log = LogFactory.getLog(getClass()); 
	/**
	 * Set once by the constructor and read only by get; put ignores it.
	 */
	private String region = null;
	
	/**
	 * constructor
	 * @param espacio JCS Region
	 */
	public JCSCache(String espacio) {
		region = espacio;
	}
    
    /**
     * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#put(
     * java.lang.String, java.lang.Object, java.lang.String)
     */
    public void put(String nombre, Object datos, String espacio) throws CacheException {
        try {
            // The region comes from the argument, so an entry is visible to get only when espacio
            // equals the region given to the constructor.
            JCS cache = JCS.getInstance(espacio);
			cache.put(nombre,datos);
		} catch (org.apache.jcs.access.exception.CacheException e) {
			throw new CacheException(this, e.toString());
		}
    }
    
    /**
     * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#get(java.lang.String)
     */
    public Object get(String nombre) throws RefreshException{
        // Passes 0, but the two-argument get never reads refreshPeriod, so no expiry is applied
        // here.
        return get(nombre,0);
    }
    
    /**
     * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#get(
     * java.lang.String, int)
     */
    public Object get(String nombre, int refreshPeriod) throws RefreshException {
		Object result = null;
		try	{
            JCS cache = JCS.getInstance(region);
			result = cache.get(nombre);
			// JCS returns null for an absent key, and the key is turned into a RefreshException,
			// which CacheDAO handles as a miss.
			if(result==null)	{
                throw new RefreshException(this,
                        new StringBuffer("Objeto ")
                                .append(nombre)
                                .append(" no existe en el cache, cargando...")
                                .toString());
			}
			return result;
		} catch(org.apache.jcs.access.exception.CacheException e) {
		    log.error(new StringBuffer("catch ")
                    .append(e.getMessage())
                    .toString());
			// JCS failures are logged and rethrown as the same exception type as a miss, so
			// callers cannot tell the two apart.
			throw new RefreshException(this,e.toString());
		}
    }
    
    /**
     * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#timeoutIndefinido()
     */
    public int timeoutIndefinido() {
        // Zero is the value get(String) passes as its period.
        return 0;
    }

    /**
     * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#cancelUpdate(
     * java.lang.String)
     */
    public void cancelUpdate(String nombre) {
    }

}
