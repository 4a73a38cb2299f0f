package pe.gob.sellarel.framework.util.io.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import pe.gob.sellarel.framework.core.bean.MensajeBean;
import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.core.dao.DAOException;

/**
 * Clase acceso a datos para la tabla de archivos binarios
 * t3621ArchBin.
 */
public class TArchBinDAO extends DAOAbstract {
	private DataSource datasource;
	
	public TArchBinDAO(){}

	/**
	 * Constructor de la clase
	 * @param datasource Datasource de entre
	 * 	  javax.sql.Datasource u objeto String 
	 * 	  que almacena el JNDI del datasource
	 */	
	public TArchBinDAO(Object datasource){
		// Accepts either a DataSource or its JNDI name as a String; null or any other type throws
		// DAOException. That exception is unchecked, since the constructor declares none.
		if(datasource instanceof DataSource){
			this.datasource = (DataSource)datasource;
		}else if(datasource instanceof String){
			this.datasource = getDataSource((String)datasource);
		}else{
			throw new DAOException(this, "Datasource no valido");
		}
	}

	// Query para obtener los datos del archivo binario dado su llave primaria
 	private static final String QUERY1_SENTENCE = 
 			"SELECT arc_datos,des_nombre," +
 					"num_idasoc " +
 			"FROM t3621archbin WHERE num_id = ? ";
 
 	// Query para obtener solo la informacion del archivo binario ( sin incluir los datos ) 
 	// dado su llave primaria
	private static final String QUERY2_SENTENCE = 
			"SELECT num_id,fec_creacion," +
				"cnt_tamanho,des_nombre," +
				"num_idasoc FROM t3621archbin WHERE num_id = ? ";

	/**
	 * Returns every file, including its data, whose num_idasoc matches the parameter.
	 */
	private static final String QUERY3_SENTENCE = 
		"SELECT num_id,arc_datos,des_nombre FROM t3621archbin " +
		"WHERE num_idasoc = ? ";
			
	// Insercion a la tabla t3621ArchBin
	private static final String INSERT_SENTENCE = 
		"INSERT INTO t3621archbin (num_id,fec_creacion," +
				"arc_datos,cnt_tamanho," +
				"des_nombre,num_idasoc," +
				"ind_sisorigen" +
		") values (?,?,?,?,?,?,?)";
	
	// Actualizacion a la tabla t3621ArchBin
	private static final String UPDATE_SENTENCE = 
		"UPDATE t3621archbin SET [COL_EXPR] WHERE 1 = 1 [CONDICION]";

	/**
	 * Column names passed to update2 along with UPDATE_SENTENCE, whose bracketed markers are
	 * templates.
	 */
	private static final String[] PROPIEDADES = 
		new String[]{
				"num_id",			
				"fec_creacion",			
				"arc_datos",			
				"cnt_tamanho",			
				"des_nombre",		
				"num_idasoc",			
				"ind_sisorigen"	
			};
	
	/**
	 * Graba los datos del Map a la tabla t3621ArchBin
	 * 
	 * @param params Debe contener las propiedades segun la tabala
	 * @throws DAOException
	 */
	public void insert(final Map params) throws DAOException{
		MensajeBean msg = new MensajeBean();
		try{
			// The caller's map is modified: ind_sisorigen is set to "00" when absent.
			if(!params.containsKey("ind_sisorigen")){
				params.put("ind_sisorigen", "00");
			}
			// The order must match the column list in INSERT_SENTENCE; missing keys are bound as
			// null.
			Object[] o = new Object[]{
				params.get("num_id"),
				params.get("fec_creacion"),
				params.get("arc_datos"),
				params.get("cnt_tamanho"),
				params.get("des_nombre"),
				params.get("num_idasoc"),
				params.get("ind_sisorigen")				
			};
			this.insert(datasource, INSERT_SENTENCE, o);	
		} catch (DAOException e) {
			// Any DAOException is replaced by one carrying a user message plus the original
			// message.
			msg.setMensajeerror("Ha ocurrido un error al intentar grabar la informacion : ".concat(e.getMessage()));
			msg.setMensajesol("Por favor, intente nuevamente realizar la operacion, de continuar con el problema comuniquese con el webmaster");
			throw new DAOException(this, msg);						
		}							
  }

	/**
	 * Obtiene el archivo binario de la tabla t3621ArchBin segun llave primaria
	 * 
	 * @param id : dato numerico (int) correspondiente a la llave primaria de la tabla
	 * @throws DAOException
	 */
	public Map findByPK(int id) throws DAOException{		
		// Includes the arc_datos content; use findByPKSoloInfo to skip it.
		return executeQueryUniqueResult(
			datasource, QUERY1_SENTENCE,
			new Object[]{new Integer(id)});
	}

	/**
	 * Obtiene solo la informacion sin datos del archivo de la tabla t3621ArchBin 
	 * 
	 * @param id : dato numerico (int) correspondiente a la llave primaria de la tabla
	 * @throws DAOException
	 */
	public Map findByPKSoloInfo(int id) throws DAOException{		
		return executeQueryUniqueResult(
			datasource, QUERY2_SENTENCE,
			new Object[]{new Integer(id)});
	}
		
	/**
	 * Actualiza el ID del asociado en la tabla
	 * 
	 * @param id : dato numerico correspondiente a la llave primaria de la tabla
	 * @param id_asoc : dato numerico con el ID del asociado (num_idasoc)
	 */
	public void asociar(Integer id,Integer id_asoc){		
		Map datos = new HashMap();
		datos.put("num_idasoc",id_asoc);
		Map condicion = new HashMap();
		condicion.put("num_id",id);
		// Only num_idasoc is set, and only on the row whose num_id equals id.
		this.update2(datasource,UPDATE_SENTENCE,PROPIEDADES,datos,condicion); 
	}
	
	/**
	 * Obtiene la informacion de todos los archivos binarios que han sido asociados con el id que se pasa
	 * como parametro.
	 * 
	 * @param id_asoc : dato numerico con el ID del asociado (num_idasoc)
	 * @throws DAOException 
	 */
	public List obtenerAsociados(Integer id_asoc) throws DAOException{		
		return this.executeQuery(datasource, QUERY3_SENTENCE, new Object[]{id_asoc});
	}	
	
}
