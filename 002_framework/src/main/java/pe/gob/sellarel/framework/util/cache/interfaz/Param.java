package pe.gob.sellarel.framework.util.cache.interfaz;

import java.util.TreeMap;

import javax.sql.DataSource;

import pe.gob.sellarel.framework.core.bean.ParamBean;

public interface Param
{
    /**
     * Ejecuta una consulta segun los campos en el datasource de la factoria indicado.
     * @param campo array de campos a devolver.
     * @param datasource fuente de datos por defecto.
     * @return TreeMap Return un treemap con un bean y su key.
     */
    public TreeMap mbuscar(String[] campo, String datasource);
    
    /**
     * This is the same lookup as the String overload, but it runs against a DataSource the caller
     * has already resolved.
     */
    public TreeMap mbuscar(String[] campo, DataSource ds);
    
    public TreeMap mbuscar(String campo, String datasource);
    
    public TreeMap mbuscar(String campo, DataSource ds);
    
    /**
     * Returns one bean for the key cve instead of the whole map.
     */
    public ParamBean buscar(String[] campo, String datasource, String cve);
    
    public ParamBean buscar(String[] campo, DataSource ds, String cve);
}
