package pe.gob.sellarel.framework.spring.util.dao.ibatis;

import pe.gob.sellarel.framework.spring.util.dao.SequenceDAO;
import pe.gob.sellarel.framework.spring.util.dao.SqlMapDAOBase;

/**
 * Clase base de DAOs basados en iBatis para el acceso a secuencias.
 * 
 */
public class SqlMapSequenceDAO extends SqlMapDAOBase implements SequenceDAO {

	/**
	 * Metodo que obtiene el siguiente valor de una secuencia.
	 * @param sequenceName nombre de la secuencia.
	 */
	public Long getNextSequence(String sequenceName) {
		// The sequence name is the only parameter of Framework.oracleSequence. The statement's
		// result must map to Long, or the cast fails.
		Long sequence = (Long)getSqlMapClientTemplate().queryForObject(
				"Framework.oracleSequence", sequenceName);
		return sequence;
	}

}
