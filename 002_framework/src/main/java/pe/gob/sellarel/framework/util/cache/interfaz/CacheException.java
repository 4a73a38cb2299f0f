package pe.gob.sellarel.framework.util.cache.interfaz;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.core.bean.MensajeBean;
import pe.gob.sellarel.framework.core.dao.DAOException;

/**
 * Ecepcion para controlar errores en el Cache
 *
 */
public class CacheException extends DAOException
{
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * This is the only constructor that logs nothing.
	 */
	public CacheException()
	{
		super();
	}

    /**
	 * Constructor
	 * @param origen Clase de donde se lanza la Ecepcion
	 * @param ex La Ecepcion a traspasar
	 */
	public CacheException(Object origen, Exception ex)
	{
		super(origen,ex);
		
		// The logger is named after the class of origen, so a null origen cannot get past this
		// line. Every constructor that takes origen logs at error level.
		Log log = LogFactory.getLog(origen.getClass());
		log.error(ex.toString());
	}
	
	/**
	 * Constructor
	 * @param origen Clase de donde se lanza la Ecepcion
	 * @param e Mensaje de la Ecepcion a traspasar
	 */
	public CacheException(Object origen, MensajeBean e)
	{
		super(origen,e);;
		
		Log log = LogFactory.getLog(origen.getClass());
		log.error(e);
	}
	
	
	/**
	 * Constructor
	 * @param origen Clase de donde se lanza la Ecepcion
	 * @param e Mensaje de la Ecepcion
	 */
	public CacheException(Object origen, String e)
	{
		super(origen,e);
		
		Log log = LogFactory.getLog(origen.getClass());
		log.error(e);
	}

}
