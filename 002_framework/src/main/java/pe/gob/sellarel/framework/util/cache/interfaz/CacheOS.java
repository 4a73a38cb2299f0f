package pe.gob.sellarel.framework.util.cache.interfaz;

/**
 * Zero marks an indefinite timeout, as Cache.get(key, timeout) allows.
 */
public interface CacheOS
{
	/**
	 * timeoutIndefinido Es el tiempo de respuesta de una execption del Cache
	 */
	public final static int TIMEOUT_INDEFINIDO = 0;

}
