package pe.gob.sellarel.framework.util.cache.dao;

import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.core.dao.DAOException;
import pe.gob.sellarel.framework.util.Propiedades;
import pe.gob.sellarel.framework.util.cache.factory.CacheFactory;
import pe.gob.sellarel.framework.util.cache.interfaz.BeanRefresh;
import pe.gob.sellarel.framework.util.cache.interfaz.Cache;
import pe.gob.sellarel.framework.util.cache.interfaz.RefreshException;

/**
 * 
 * <p><b>CacheDAO</b></p>
 *	
 */
public class CacheDAO extends DAOAbstract {
	
    private Propiedades properties = new Propiedades(this.getClass(),"param.properties");
    
    /**
     * Permite cargar (put) un objeto en cache.
     * @param espacio espacio donde cargar el objeto
     * @param nombre key del objeto
     * @param datos contenido dle objeto
     * @return Object
     */
	public Object cargar(String espacio, String nombre, Object datos) {
		Object result = null;
		Cache cache;
		try {
			if (log.isDebugEnabled()) {
                log.debug(new StringBuffer("Cargando objeto ")
        		        .append(nombre)
        		        .append(" en espacio ")
        		        .append(espacio)
        		        .toString());
			}
            cache = CacheFactory.getCache(this.getAlgoritmoCache(),espacio);
		} catch (Exception e) {
			throw new DAOException(this, e);
		} 
		try {
			// On a hit the cached value is returned and datos is discarded; on a miss datos is
			// stored and null is returned.
			result = cache.get(nombre);
		} catch (RefreshException e) {
			if (log.isDebugEnabled()) {
                log.debug(new StringBuffer("El objeto ")
                        .append(nombre)
                        .append(" ha expirado")
                        .toString());
			}
			// A CacheException from put is not caught here and reaches the caller.
			cache.put(nombre,datos, espacio);
		}
		return result;
	}

	/**
	 * Recupera el valor de un objeto almacenado en el cache.
     * Si el objeto ya expiro, entonces se invoca el metodo
     * <code>refresh</code> definido en la interfaz <code>BeanRefresh</code>
	 * @param espacio
	 * @param nombre
	 * @return
	 */
	public Object buscar(String espacio, String nombre) {
		Object o = null;
		Cache cache;
		try {
			if (log.isDebugEnabled()) {
                log.debug(new StringBuffer("Buscando objeto ")
        		        .append(nombre)
        		        .append(" en espacio ")
        		        .append(espacio)
        		        .toString());
			}
            cache = CacheFactory.getCache(this.getAlgoritmoCache(),espacio);
		} catch (Exception e) {
			throw new DAOException(this, e);
		}
		try {
			o = cache.get(nombre);
		} catch (RefreshException nre) {
			if (log.isDebugEnabled()) {
                log.debug(new StringBuffer("El objeto ")
                        .append(nombre)
                        .append(" ha expirado")
                        .toString());
			}
			// Nothing is put back here, so the update lock that the failed get left on the key is
			// released.
			cache.cancelUpdate(nombre);
			// With no content to fall back on, the lookup fails as DAOException.
			if (nre.getCacheContent()==null) {
				throw new DAOException(this, nre);
			}
			o = nre.getCacheContent();
			// The stale object is returned after refresh() updates it in place; nothing is put
			// back into the cache here.
			if (o instanceof BeanRefresh) {
				if (log.isDebugEnabled()) {
                    log.debug(new StringBuffer("Invocando el metodo refresh del objeto ")
                            .append(nombre)
                            .toString());
				}
				((BeanRefresh) o).refresh();
			}
		}
		return o;
	}

    /**
     * Lee el valor definido para la propiedad <code>AlgoritmoCache</code>
     * @return int
     */
	private int getAlgoritmoCache() {
        // Read on every call; a missing or non-numeric AlgoritmoCache throws
        // NumberFormatException, which both callers wrap into DAOException.
        return Integer.parseInt(properties.leePropiedad("AlgoritmoCache"));
	}

}
