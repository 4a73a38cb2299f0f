package pe.gob.sellarel.framework.util.cache.dao;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;

import pe.gob.sellarel.framework.core.bean.ParamBean;
import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.util.cache.interfaz.Param;

/**
 * Lee los catalogos de la tabla de parametros
 * t_param(num_param, cod_param, des_param, des_corta, des_siglas); num_param es el codigo del
 * catalogo. Es la clase TIPO1_class de param.properties.
 */
public class ParamTablaDAO extends DAOAbstract implements Param {

	private static final String QUERY_SENTENCE =
		"SELECT cod_param, des_param, des_corta, des_siglas FROM t_param WHERE num_param IN ";

	public TreeMap mbuscar(String[] campo, String datasource) {
		return mbuscar(campo, getDataSource(datasource));
	}

	/**
	 * @return los elementos de los catalogos pedidos, por su codigo sin espacios
	 */
	public TreeMap mbuscar(String[] campo, DataSource ds) {
		StringBuffer sql = new StringBuffer(QUERY_SENTENCE).append("(");
		for (int i = 0; i < campo.length; i++) {
			sql.append(i > 0 ? ",?" : "?");
		}
		List filas = executeQuery(ds, sql.append(")").toString(), campo);
		TreeMap mapa = new TreeMap();
		for (int i = 0; i < filas.size(); i++) {
			Map fila = (Map) filas.get(i);
			ParamBean param = new ParamBean();
			param.setCodigo(((String) fila.get("cod_param")).trim());
			param.setDescripcion((String) fila.get("des_param"));
			param.setDescripcionCorta((String) fila.get("des_corta"));
			param.setSiglas((String) fila.get("des_siglas"));
			mapa.put(param.getCodigo(), param);
		}
		return mapa;
	}

	public TreeMap mbuscar(String campo, String datasource) {
		return mbuscar(new String[] { campo }, datasource);
	}

	public TreeMap mbuscar(String campo, DataSource ds) {
		return mbuscar(new String[] { campo }, ds);
	}

	public ParamBean buscar(String[] campo, String datasource, String cve) {
		return buscar(campo, getDataSource(datasource), cve);
	}

	/**
	 * @return el elemento de codigo cve, o null si no esta
	 */
	public ParamBean buscar(String[] campo, DataSource ds, String cve) {
		return (ParamBean) mbuscar(campo, ds).get(cve);
	}
}
