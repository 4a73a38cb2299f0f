package pe.gob.sellarel.framework.util.cache.interfaz;

/**
 * Interface que debe de implementar todo objeto que se quiera Cachear y refrescar.
 *
 */
public interface BeanRefresh
{
	/**
	 * Define la tarea que se ejecuta para realizar el Refresh
	 */
	public void refresh();
}
