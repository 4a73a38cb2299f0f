package pe.gob.sellarel.framework.spring.util.jdbc.datasource.lookup;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/*
 *  Resolucion Avanzada de DataSource que extiende 
 *  a la clase AbstractRoutingDataSource, permite de forma
 *  dinamica identificar el key del DataSource.	 
 */

public class RoutingDataSource extends AbstractRoutingDataSource {  

	protected final Log logger = LogFactory.getLog(getClass());  

	@Override  
	protected Object determineCurrentLookupKey() {  
		
		// Spring calls this for each connection request; a null key selects the configured default
		// target data source.
		String key = DataSourceContextHolder.getKeyDataSource();
		if(logger.isDebugEnabled()) {
			logger.debug("valor del key del datasource devuelto " + key);
		}

		return key;  
  	}  
}
