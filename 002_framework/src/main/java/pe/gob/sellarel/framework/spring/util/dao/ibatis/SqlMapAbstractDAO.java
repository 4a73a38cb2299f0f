package pe.gob.sellarel.framework.spring.util.dao.ibatis;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.TransientDataAccessResourceException;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import pe.gob.sellarel.framework.spring.util.dao.AbstractDAO;
import pe.gob.sellarel.framework.spring.util.lang.Bean;

/**
 * Clase base de DAOs basados en iBatis para las operaciones de datos de un bean.
 * 
 */
public class SqlMapAbstractDAO extends SqlMapClientDaoSupport implements
		AbstractDAO {
	/**
	 * Sample instance of the handled bean type. It must be set before any operation, because its
	 * class names the statement namespace and checks argument types.
	 */
	private Object bean;
																										
	/**
	 * Metodo privado que permite obtener un String del Bean, que se relaciona con el acceso a datos.
	 * @return nombre de la tabla que se relaciona con el bean.
	 **/
	private String obtenerNombreTabla() {
		// The namespace is the simple class name up to "Bean", lower-cased. For example,
		// a.b.ContribuyenteBean gives contribuyente, so insert runs "contribuyente.insert". A
		// class in the default package keeps its full name.
		String nombreBean = bean.getClass().getName();

		if (nombreBean.lastIndexOf('.') > 0) {
			nombreBean = nombreBean
					.substring(nombreBean.lastIndexOf('.') + 1);
			nombreBean = nombreBean.substring(0, nombreBean.indexOf("Bean"))
					.toLowerCase();
		}

		return nombreBean;
	}

    /**
     * Metodo que permite anexar en el nombre del sql que se relaciona con la tabla en modo creaccion.
     * @param object bean a insertar.
     */
	public void insert(Object object) throws DataAccessException {
		if (object != null && !bean.getClass().isInstance(object))
			throw new IllegalArgumentException("Bean ["
					+ object.getClass()
					+ "] no soportado");
		getSqlMapClientTemplate().insert(obtenerNombreTabla()+".insert", object);
	}

	/**
	 * Metodo que permite anexar en el nombre del sql que se relaciona con la tabla en modo actualizacion.
	 * @return numero registro actualizados.
	 */
	public int update(Object object, Map parametros) throws DataAccessException {
		if (object != null && !bean.getClass().isInstance(object)) {
			throw new IllegalArgumentException("Bean ["
					+ object.getClass()
					+ "] no soportado");
		}
		try {
			// Bean properties are copied into the caller's map, which is modified. On shared keys
			// the bean's values replace the caller's.
			parametros.putAll(Bean.convertToMap(object));
		} catch (Exception e) {
			// Any conversion failure becomes a Spring DataAccessException, so callers handle a
			// single exception family.
			throw new TransientDataAccessResourceException("Problemas en la conversion del mapa.");
		}

		return getSqlMapClientTemplate().update(obtenerNombreTabla()+".update", parametros);
	}

	/**
	 * Metodo que permite anexar en el nombre del sql que se relaciona con la tabla en modo Consulta.
	 * @return lista de registro consultado.
	 */
	public List select(Map parametros) throws DataAccessException {
		return getSqlMapClientTemplate().queryForList(obtenerNombreTabla()+".select", parametros);
		
	}

	/**
	 * Metodo que permite anexar en el nombre del sql que se relaciona con la tabla en eliminacion de registros.
	 * @return numero registro eliminados.
	 */
	public int delete(Map parametros) throws DataAccessException {
		return getSqlMapClientTemplate().delete(obtenerNombreTabla()+".delete", parametros);
	}
	
    /**
     * Metodo que permite obtener el objeto que representa el bean.
     * @return objeto que representa el bean.
     */
	public Object getBean() {
		return bean;
	}

	/**
	 * Metodo que permite establecer el objeto que representa el bean.
	 * @param bean objeto que representa el bean.
	 */
	public void setBean(Object bean) {
		this.bean = bean;
	}

}
