package pe.gob.sellarel.framework.util.cache.bean;

import com.opensymphony.oscache.base.CacheEntry;
import com.opensymphony.oscache.base.Config;
import com.opensymphony.oscache.base.EntryRefreshPolicy;
import com.opensymphony.oscache.base.NeedsRefreshException;
import com.opensymphony.oscache.general.GeneralCacheAdministrator;

import java.util.Properties;

import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.util.cache.interfaz.Cache;
import pe.gob.sellarel.framework.util.cache.interfaz.CacheException;
import pe.gob.sellarel.framework.util.cache.interfaz.CacheOS;
import pe.gob.sellarel.framework.util.cache.interfaz.RefreshException;

/**
 * 
 * <p><b>OSCache</b></p>
 * Implementacion del algoritmo de Open Symphony (OSCache)
 *
 */
public class OSCache extends DAOAbstract 
		implements Cache, CacheOS {

    private static GeneralCacheAdministrator admin = null;
    private static final Properties cacheProperties =
        (new Config()).getProperties();
    public static final int TIMEOUT_INDEFINIDO = -1;

    //Configuracion inicial del cache en memoria
	static {
        // If construction fails, admin stays null and every later get or cancelUpdate throws
        // NullPointerException, while put wraps it into CacheException.
        try {
            admin = new GeneralCacheAdministrator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * <p>Retorna el valor de un atributo almacenado en el cache
	 * @param nombre cache key
	 * @return cache content
	 * @throws RefreshException Si el objeto no existe en el cache
	 * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#get(String)
	 */
	public Object get(String nombre) throws RefreshException {
	    // Read on each call from the OSCache properties loaded once at class init; a missing or
	    // non-numeric cache.refresh.period throws NumberFormatException.
	    int refreshPeriod = Integer.parseInt(cacheProperties.getProperty(
                "cache.refresh.period"));
        return get(nombre,refreshPeriod);
	}
	
	/**
	 * <p>Retorna el valor de un atributo almacenado en el cache
	 * @param nombre cache key
	 * @param refreshPeriod
	 * @return cache content
	 * @throws RefreshException Si el objeto no existe en el cache
	 * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#get(String)
	 */
	public Object get(String nombre, int refreshPeriod) throws RefreshException {
		try {
			// refreshPeriod is in seconds. A missing or stale entry throws NeedsRefreshException,
			// and OSCache then holds an update lock on the key until put or cancelUpdate is called
			// for it.
			Object result = admin.getFromCache(nombre, refreshPeriod);
			return result;
		} catch (NeedsRefreshException nre) {
			throw new RefreshException(this,nre);
		}
	}

	/**
	 * <p>Guarda un objeto dentro del repositorio de objetos
	 * @param nombre cache key
	 * @param datos cache content
	 * @param espacio cache group
	 */
	public void put(String nombre, Object datos, String espacio) throws CacheException {
		try {
            //Todos los objetos key son mantenidos en cache indefinidamente
		    if(nombre.indexOf(".keys.")!=-1) {
                log.debug("aplicando politica de keys");
		        admin.putInCache(nombre, datos, new String[]{espacio} , new EntryRefreshPolicy() {
		            public boolean needsRefresh(CacheEntry entry) {
		                return false;
		            }
		        });
		    } else {
		        admin.putInCache(nombre, datos, new String[]{espacio});
		    }
		} catch (Exception e) {
			throw new CacheException(this,e.toString());
		}
	}
	
    /**
     * @see pe.gob.sellarel.framework.util.cache.interfaz.Cache#timeoutIndefinido()
     */
	public int timeoutIndefinido() {
	    return TIMEOUT_INDEFINIDO;
	}

	/**
	 * <p>Cancela la actualizacion de un objeto del cache
	 * @param nombre cache key
	 */
    public void cancelUpdate(String nombre) {
        // Releases the update lock left on the key by a NeedsRefreshException from get.
        admin.cancelUpdate(nombre);
    }
	
}
