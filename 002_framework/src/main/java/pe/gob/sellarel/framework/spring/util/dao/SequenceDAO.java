package pe.gob.sellarel.framework.spring.util.dao;

/**
 * Interfaz base de DAOs para el acceso a secuencias.
 * 
 */
public interface SequenceDAO {

	/**
	 * Metodo que obtiene el siguiente valor de una secuencia.
	 * @param sequenceName nombre de la secuencia.
	 * @return siguiente valor de la secuencia.
	 */
	public Long getNextSequence(String sequenceName);

}
