package pe.gob.sellarel.framework.util.cache.interfaz;

import com.opensymphony.oscache.base.NeedsRefreshException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.core.bean.MensajeBean;
import pe.gob.sellarel.framework.core.dao.DAOException;

/**
 * Ecepcion para controlar refresh fallidos en el Cache
 *
 */
public class RefreshException extends DAOException
{
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Holds stale content taken from the cause. It stays null unless built from a
	 * NeedsRefreshException or set explicitly.
	 */
	private Object cacheContent = null;  
     
	/*works like a normal DAOException*/
	public RefreshException()
	{
		// Logs nothing and carries no content.
		super();
	}

	public RefreshException(Object origen, Exception ex)
	{
		super(origen,ex);
		
		// OSCache's NeedsRefreshException carries the stale entry. Copying it here lets callers
		// still use the old value while the refresh runs.
		if (ex instanceof NeedsRefreshException)
			setCacheContent(((NeedsRefreshException) ex).getCacheContent());
		
		Log log = LogFactory.getLog(origen.getClass());
		log.error(ex.toString());
	}
	
	public RefreshException(Object origen, MensajeBean e)
	{
		super(origen,e);;
		
		Log log = LogFactory.getLog(origen.getClass());
		log.error(e);
	}
	
	public RefreshException(Object origen, String e)
	{
		super(origen,e);
		
		Log log = LogFactory.getLog(origen.getClass());
		log.error(e);
	}
	
	/**
	 * Retorna el dato cacheado aunque fue produsido un error 
	 * 
	 * El objeto puede ser nulo para reflejar que el cache esta vacio.
	 */
	public Object getCacheContent()
	{
		return cacheContent;
	}
    
	/**
	 * Pone el contenido cacheado del objeto.
	 * 
	 * El objeto puede ser nulo para reflejar que el cache esta vacio.
	 */
	public void setCacheContent(Object cacheContent)
	{
		this.cacheContent = cacheContent;
	}
   
}
