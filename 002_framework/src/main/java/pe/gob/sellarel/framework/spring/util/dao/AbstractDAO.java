/*
 * Generic data-access contract over beans and parameter maps; update and delete return an int,
 * select a List, and each may throw Spring's DataAccessException.
 */
package pe.gob.sellarel.framework.spring.util.dao;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;

public interface AbstractDAO {

	public void insert(Object object) throws DataAccessException;

	public int update(Object object, Map parametros) throws DataAccessException;

	public List select(Map parametros) throws DataAccessException;

	public int delete(Map parametros) throws DataAccessException;

}
