package pe.gob.sellarel.framework.core.dao.interfaz;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Convierte la fila actual de un ResultSet en un bean.
 */
public interface BeanMapper {

	/**
	 * @param rs result set posicionado en la fila
	 * @param data la misma fila como la mapea DAOAbstract (columna en minusculas - valor)
	 * @return el bean de la fila
	 */
	public Object setear(ResultSet rs, Map data) throws SQLException;
}
