package pe.gob.sellarel.framework.spring.util.jdbc.datasource.lookup;

/*
 * 	Mantiene el valor apuntando al key del DataSource
 * 	de forma directa se utiliza para guardar y devolver
 * 	valor del key del DataSource
 */

public class DataSourceContextHolder {

	/**
	 *  ThreadLocal asegura que cada thread tenga su propia variable.
	 *  Utiliza variable estatica .     
	 */   
	private static ThreadLocal dataSourceThread = new ThreadLocal();

	/**
	 *  Devuelve el nombre del key del DataSource
	 */
	public static String getKeyDataSource() {
		// Null until setKeyDataSource runs on this thread; nothing here clears the value
		// afterward.
		return (String) dataSourceThread.get();
      
	}
 
	/**
	 *  Graba el nombre del key del DataSource 
	 */
	public static void  setKeyDataSource(String keyDataSource) {
		// Affects only the calling thread's routing.
		dataSourceThread.set(keyDataSource);
	}
}
