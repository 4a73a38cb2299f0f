package pe.gob.sellarel.framework.util.cache.interfaz;

/**
 * Interface que implementa los metodos necesarios para poder acceder a un WEB - Cache
 *
 */
public interface Cache
{
	/**
	 * Obtiene un Objeto del cache.
	 * @param key Llave del Objeto
	 * @return cacheContent El Objeto Cacheado
	 */
	public Object get(String key) throws RefreshException;
	
	/**
	 * Obtiene un Objeto del cache.
	 * @param key Key del Objeto
	 * @param timeout timeout del objeto, puede ser 0 indefinidamente
	 * @return cacheContect El Objeto Cacheado
	 */
	public Object get(String key, int timeout) throws RefreshException;
	
	/**
	 * Coloca el objeto en el cache
	 * @param key Llave del Objeto
	 * @param o El objeto a colocar en cache
	 * @param data informacion extra
	 */
	public void put(String key, Object o, String data) throws CacheException;

	/**
	 * Cancela el sistema si un objeto esta actualizandose en el cache
	 * @param key
	 */
	public void cancelUpdate(String key);
	
	/**
	 * Obtiene el timeout indefinido segun el cache implementado.
	 *
	 */
	public int timeoutIndefinido();
}
