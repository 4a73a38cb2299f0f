/*
 * Wraps failures raised by ParamDAO; each constructor except the empty one also logs the cause or
 * message at error level under the originating object's class.
 */
package pe.gob.sellarel.framework.util.cache.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.core.bean.MensajeBean;
import pe.gob.sellarel.framework.core.dao.DAOException;

public class ParamException extends DAOException {
	
	private static final long serialVersionUID = 1L;
	public ParamException(){}
	
	/**
	 * origen must not be null, because its class names the logger.
	 */
	public ParamException(Object origen,Exception ex)
	{
		super(origen,ex);
		Log log=LogFactory.getLog(origen.getClass());
		log.error(ex.toString());
	}
	
	public ParamException(Object origen,MensajeBean mensaje)
	{
		super(origen,mensaje);
		Log log=LogFactory.getLog(origen.getClass());
		log.error(mensaje);
	}

	public ParamException(Object origen,String mensaje)
	{
		super(origen,mensaje);
		Log log=LogFactory.getLog(origen.getClass());
		log.error(mensaje);
	}

}
