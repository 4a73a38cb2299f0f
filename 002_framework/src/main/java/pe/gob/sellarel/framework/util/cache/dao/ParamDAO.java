/*
 * Loads lists of code/description parameter beans from a database and keeps them in a shared cache
 * namespace, keyed by structure type and name. Data comes either from a helper class named in
 * param.properties, invoked by reflection, or from a plain SQL statement. Each cached load also
 * stores, in a second namespace, how it was loaded, so that buscar can rebuild the entry when the
 * cache signals a refresh with RefreshException. Results come back either as a TreeMap keyed by
 * trimmed code or as a list of its values, which can then be reordered. The cargarNoCache methods
 * and the buscar overloads taking codes and a value query directly and never touch either cache.
 */
package pe.gob.sellarel.framework.util.cache.dao;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.sql.DataSource;

import pe.gob.sellarel.framework.core.bean.ParamBean;
import pe.gob.sellarel.framework.core.dao.DAOAbstract;
import pe.gob.sellarel.framework.core.dao.interfaz.BeanMapper;
import pe.gob.sellarel.framework.util.Propiedades;
import pe.gob.sellarel.framework.util.PropiedadesException;
import pe.gob.sellarel.framework.util.cache.factory.CacheFactory;
import pe.gob.sellarel.framework.util.cache.interfaz.Cache;
import pe.gob.sellarel.framework.util.cache.interfaz.RefreshException;

public class ParamDAO extends DAOAbstract{
	/**
	 * Structure types: each value is also an index into nombres, so TIPO1 yields the cache prefix
	 * "TIPO1" and SQLSTC (0) yields "SQLSTC".
	 */
	public final static int TIPO1=1;
	public final static int TIPO2=2;
	public final static int TIPO3=3;
	public final static int TIPO4=4;
	public final static int TIPO5=5;
	public final static int TIPO6=6;
	public final static int SQLSTC=0;
	/**
	 * Ordered so that nombres[t] is the name of constant t; it builds cache keys such as "TIPO2.x"
	 * and property keys such as "TIPO2_class".
	 */
	private final static String[] nombres={"SQLSTC","TIPO1","TIPO2","TIPO3","TIPO4","TIPO5","TIPO6"};

	private Propiedades properties = null;
	
	/**
	 * Namespace holding the loaded maps; ESPACIO_KEYS holds the matching reload data under keys
	 * with ".keys." inserted, e.g. "TIPO1.keys.x".
	 */
	private final static String ESPACIO="WS.Param";
	private final static String ESPACIO_KEYS="Keys.WS.Param";
	

	
	//CLASES DE RESPUESTA ....
    public final static int LIST=0;
    public final static int TREE=1;
    
    
	public ParamDAO(){
		// Every property lookup below reads this file: the cache algorithm, the helper class per
		// type, and the method names and parameter type lists.
		properties=new Propiedades(this.getClass(), "param.properties");
	}

	public Object cargar(String[] codigos,String dbPool,String nombre ,int tipo){
		return cargar(codigos,getDataSource(dbPool),nombre,tipo,ParamDAO.LIST);
	}

	public Object cargar(String[] codigos,DataSource ds,String nombre ,int tipo){
		return cargar(codigos,ds,nombre,tipo,ParamDAO.LIST);
	}
	
	public Object cargar(String sentenciasql,String dbPool,String nombre){
		return cargar(sentenciasql,getDataSource(dbPool),nombre);
	}

	public Object cargar(String sentenciasql,DataSource ds,String nombre){
		return cargar(sentenciasql,ds,nombre,ParamDAO.LIST);
	}

	public Object cargar(String[] codigos,String dbPool,String nombre ,int tipo, int claserpta){
		return cargar(codigos,getDataSource(dbPool),nombre,tipo, claserpta);
	}

	/**
	 * A cache hit is converted straight to the requested shape. On RefreshException the data is
	 * loaded through the configured class, stored, and the reload data is recorded, so that buscar
	 * can repeat the same load later. Reflection and property failures are rethrown as
	 * ParamException.
	 */
	public Object cargar(String[] codigos,DataSource ds,String nombre ,int tipo, int claserpta){
		Object r=null;
		// claserpta solo puede tomar los valores LIST y TREE
		if(tipo==ParamDAO.SQLSTC){
			throw new ParamException(this,"El tipo de estructura enviado no es compatible para este tipo de cache");
		}
		else{
			Cache cache, cacheKeys;
			try{
				cache=CacheFactory.getCache(getAlgoritmoCache(),ESPACIO);
				cacheKeys=CacheFactory.getCache(getAlgoritmoCache(),ESPACIO_KEYS);
			}catch(Exception e2){
				throw new ParamException(this,e2);
			}
			try{
				// Key example: tipo TIPO1 and nombre "monedas" give "TIPO1.monedas".
				Object x=cache.get(nombres[tipo].concat(".").concat(nombre));
				r=getConvertirRespuesta(x,claserpta);
			}catch(RefreshException e){
				Map claves=new HashMap();	//hashmap que guardara los datos del llamdo como keys
				try{
					// The helper class comes from the property "<type>_class", e.g. "TIPO1_class".
					// The method name comes from metodo1 and its parameter types from
					// metodo1_params. It is called with the codes array and the DataSource and
					// must return a TreeMap.
					Class clase=Class.forName(properties.leePropiedad(nombres[tipo].concat("_class")));
					Object[] paramObj={codigos,ds};
					TreeMap x=(TreeMap)getDatos(clase, properties.leePropiedad("metodo1_params"),properties.leePropiedad("metodo1"), paramObj);
					cache.put(nombres[tipo].concat(".").concat(nombre),x,ESPACIO);
					r=getConvertirRespuesta(x,claserpta);
					claves.put("tipo","0");
					claves.put("p1",codigos);
					claves.put("p2",ds);
				}catch(PropiedadesException e1){
						throw new ParamException(this,e1);
				} catch (ClassNotFoundException e1) {
					throw new ParamException(this,e1);
				} catch (SecurityException e1) {
					throw new ParamException(this,e1);
				} catch (IllegalArgumentException e1) {
					throw new ParamException(this,e1);
				} catch (IllegalAccessException e1) {
					throw new ParamException(this,e1);				
				} catch (InvocationTargetException e1) {
					throw new ParamException(this,e1);			
				}
				// Written only on the load path, after the main entry is stored. Marker "0" tells
				// buscar to reload through the codes-based mrecargar.
				cacheKeys.put(nombres[tipo].concat(".keys.").concat(nombre),claves,ESPACIO_KEYS);
			}
		}
		return r;
	}

	/**
	 * Each code is loaded under the name at the same index, as a separate single-code entry. For
	 * example, codigos {"A","B"} with nombre {"x","y"} builds TIPOn.x from {"A"} and TIPOn.y from
	 * {"B"}, each in LIST shape.
	 */
	public void cargar(String[] codigos,DataSource ds,String[] nombre ,int tipo){
		if(tipo==ParamDAO.SQLSTC){
			throw new ParamException(this,"El tipo de estructura enviado no es compatible para este tipo de cache");
		}
		else if(codigos.length!=nombre.length){
			throw new ParamException(this,"La cantidad de parametros solicitados no concuerda con los nombres de parametros enviados");
		}
		else{
			for (int i=0;i<codigos.length;i++){
				cargar(new String[]{codigos[i]},ds,nombre[i] ,tipo);
			}
		}
	}
	public void cargar(String[] codigos,DataSource ds,String[] nombre){
		cargar(codigos,ds,nombre,TIPO1);
	}

	/**
	 * SQL counterpart of the codes-based load: on RefreshException it runs the statement, turns
	 * the rows into a code-keyed map through traslada, and stores it. Marker "1" and the statement
	 * text are recorded for reloads.
	 */
	public Object cargar(String sentenciasql, DataSource ds,String nombre ,int claserpta){
		Object r=null;
		Cache cache, cacheKeys;
		try{
			cache=CacheFactory.getCache(getAlgoritmoCache(),ESPACIO);
			cacheKeys=CacheFactory.getCache(getAlgoritmoCache(),ESPACIO_KEYS);
		}catch(Exception e2){
			throw new ParamException(this,e2);
		}
		try{
			Object x=cache.get(nombres[SQLSTC].concat(".").concat(nombre));
			r=getConvertirRespuesta(x,claserpta);
		}catch(RefreshException e){
			Map claves=new HashMap();	//hashmap que guardara los datos del llamdo como keys
			try{
				List lista=executeQuery(ds,sentenciasql);
				TreeMap x=traslada(lista);
				cache.put(nombres[SQLSTC].concat(".").concat(nombre),x,ESPACIO);
				r=getConvertirRespuesta(x,claserpta);
				claves.put("tipo","1");
				claves.put("p1",sentenciasql);
				claves.put("p2",ds);
			}catch(PropiedadesException e1){
					throw new ParamException(this,e1);
			}catch (SecurityException e1) {
				throw new ParamException(this,e1);
			} catch (IllegalArgumentException e1) {
				throw new ParamException(this,e1);
			}
			cacheKeys.put(nombres[SQLSTC].concat(".keys.").concat(nombre),claves,ESPACIO_KEYS);
		}
		return r;
	}

	public Object cargarNoCache(String[] codigos,String dbPool ,int tipo, int claserpta){
		return cargarNoCache(codigos,getDataSource(dbPool),tipo, claserpta);
	}

	/**
	 * Performs the same reflective load as cargar, but neither reads nor writes any cache, so
	 * every call hits the database.
	 */
	public Object cargarNoCache(String[] codigos,DataSource ds ,int tipo, int claserpta){
		Object r=null;
		try{
			Class clase=Class.forName(properties.leePropiedad(nombres[tipo].concat("_class")));
			Object[] paramObj={codigos,ds};
			TreeMap x=(TreeMap)getDatos(clase, properties.leePropiedad("metodo1_params"),properties.leePropiedad("metodo1"), paramObj);
			r=getConvertirRespuesta(x,claserpta);
		}catch(PropiedadesException e1){
				throw new ParamException(this,e1);
		} catch (ClassNotFoundException e1) {
			throw new ParamException(this,e1);
		} catch (SecurityException e1) {
			throw new ParamException(this,e1);
		} catch (IllegalArgumentException e1) {
			throw new ParamException(this,e1);
		} catch (IllegalAccessException e1) {
			throw new ParamException(this,e1);				
		} catch (InvocationTargetException e1) {
			throw new ParamException(this,e1);	
		}
		return r;
	}

	@SuppressWarnings("unchecked")
	public Object cargarNoCache(String sentenciasql, DataSource ds, int claserpta){
		Object r=null;
		try{
			List lista=executeQuery(ds,sentenciasql,new BeanMapper() {
				
			     public Object setear(ResultSet rs,Map data) throws SQLException {
			        ParamBean param=new ParamBean();
			        if(rs.getObject(1)!=null)
			        {
				        if(rs.getObject(1) instanceof String)       
				        {
				        	param.setCodigo(rs.getString(1));
				        }
				        else if(rs.getObject(1) instanceof Number)       
				        {
				        	// Numeric codes are read through getInt, so a numeric 7 becomes "7".
				        	// Values of any other non-null type leave the code unset.
				        	param.setCodigo(new Integer(rs.getInt(1)).toString());
				        }
			        }
			        else
			        {
			        	param.setCodigo(null);
			        }
		        	param.setDescripcion(rs.getString(2));
			        try{
				        param.setDescripcionCorta(rs.getString(3));
			        }catch(SQLException e){
			        	
			        }
			        try{
				        param.setSiglas(rs.getString(4));
			        }catch(SQLException e){
			        	
			        }
			        return param;
			    }
			  });			
			if(claserpta==ParamDAO.TREE){
				r=traslada(lista);
			}else{
				r=lista;
			}
		}catch(PropiedadesException e1){
				throw new ParamException(this,e1);
		} catch (SecurityException e1) {
			throw new ParamException(this,e1);
		} catch (IllegalArgumentException e1) {
			throw new ParamException(this,e1);
		}
		return r;
	}	

	
	
	
	
	
	
	
	
	
	/**
	 * A null input, or any claserpta other than LIST or TREE, gives null. The input must be a
	 * TreeMap.
	 */
	private Object getConvertirRespuesta(Object x, int claserpta) {
		// transforma el tipo de dato recibido de cache al realmente solicitado por el cliente
		Object r=null;
		if(x!=null){
			switch(claserpta){
			case ParamDAO.LIST:
				r=new ArrayList(((TreeMap)x).values());
				break;
			case ParamDAO.TREE:
				r=x;
				break;
			}
		}
		return r;
	}

	@SuppressWarnings("unchecked")
	private Object getDatos(Class clase, String paramClassNames,
			String nombremetodo, Object[] paramObj) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		Method metodo=null;
		Object instance=null;
		try{
			String[] nombresParams=paramClassNames.split(",");
			int posicion=-1;
			Method[] metodos=clase.getMethods();
			for (int i=0;i<metodos.length;i++){
				int nparams=0;
				if(nombremetodo.equals(metodos[i].getName())){
					Class tipos[]=metodos[i].getParameterTypes();
					// Checking the count first keeps index j inside nombresParams.
					if(tipos.length!=nombresParams.length){continue;}
					for (int j=0;j<tipos.length;j++){
						if(tipos[j].getName().equals(nombresParams[j])){
							nparams++;
						}
					}
					if (nparams==nombresParams.length){
						posicion=i;
					}
				}
				if (posicion>=0){
					metodo=metodos[posicion];
					instance=clase.newInstance();
					break;
				}
			}
			if (metodo==null){
				throw new NoSuchMethodException(new StringBuffer("Definicion del metodo ").append(nombremetodo).append(" no existe").toString());
			}

		}catch(SecurityException e){
    			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return metodo.invoke(instance,paramObj);
	}




	
	
	public Object buscar(String nombre){
		return buscar(nombre,TIPO1,ParamDAO.LIST);
	}

	public Object buscar(String nombre ,int tipo){
		return buscar(nombre,tipo,ParamDAO.LIST);
	}

	/**
	 * nombre may carry a sort code after a pipe. "monedas|3" looks up "monedas" and sorts the list
	 * by short description; 2 sorts by natural order and 4 by siglas, while any other value keeps
	 * code order. Sorting applies only to the LIST shape with a non-null result.
	 */
	public Object buscar(String nombre ,int tipo, int claserpta){
		Object o=null;
		Cache cache, cacheKeys;
		try{
			log.debug(new StringBuffer("obtener cache ").append(nombre).toString());
			cache=CacheFactory.getCache(getAlgoritmoCache(),ESPACIO);
			log.debug(new StringBuffer("obtener cachekeys ").append(nombre).toString());
			cacheKeys=CacheFactory.getCache(getAlgoritmoCache(),ESPACIO_KEYS);
			log.debug(new StringBuffer("caches cargados ").append(nombre).toString());
		}catch(Exception e2){
			throw new ParamException(this,e2);
		}

		
		//lo siguiente es para la revision del ordenamiento
		int orderBy=0;
		String[] params=nombre.split("\\|");		
		if (params.length>1){
			 // A non-numeric suffix throws NumberFormatException.
			 orderBy=Integer.parseInt(params[1]);
		}


		
		
		log.debug(new StringBuffer("buscando en ").append(nombre).toString());
			try{
				log.debug("cachekeys");
				// A refresh signalled on the keys entry cancels that update, and the lookup then
				// returns null instead of reloading.
				if (cacheKeys.get(nombres[tipo].concat(".keys.").concat(params[0]))==null)
				{
					log.debug("NO HAY KEYS EN CACHE");
				}
			}catch(RefreshException nre){
				cacheKeys.cancelUpdate(nombres[tipo].concat(".keys.").concat(params[0]));
				return null;
			}
			try{
				log.debug("cache");				
				o=cache.get(nombres[tipo].concat(".").concat(params[0]));
				log.debug(new StringBuffer("valor del parametro obtenido ").append(nombre).toString());
			}catch(RefreshException nre){
				log.debug(new StringBuffer("refresh ").append(nombre).toString());
				try{
					// Reload path: recorded tipo "0" repeats the reflective load, and "1" reruns
					// the SQL statement. Any failure here, including absent reload data, returns
					// null. An unknown marker leaves o null.
					Map datosKey=null;
					try{
						datosKey=(Map)cacheKeys.get(nombres[tipo].concat(".keys.").concat(params[0]));
						log.debug(new StringBuffer("despues de ").append(datosKey).toString());
						if ("0".equals(datosKey.get("tipo"))){
							o=mrecargar((String[])datosKey.get("p1"),(DataSource)datosKey.get("p2"),params[0], cache, tipo);
						}
						else if ("1".equals(datosKey.get("tipo"))){
							o=mrecargar((String)datosKey.get("p1"),(DataSource)datosKey.get("p2"), params[0], cache);
						}
					}
					catch(RefreshException ex){
						log.debug("refresh exception de keys");
						return null;
					}
				}
				catch(Exception ex){
					return null;
				}
			}

		
		if (o!=null && orderBy>0 && claserpta==ParamDAO.LIST){
			return ordena((List)getConvertirRespuesta(o,claserpta),orderBy);
		}
		else{
			return getConvertirRespuesta(o,claserpta);
		}
	}

	
	/**
	 * Puts the result under the same key that cargar used. Every exception is swallowed, so
	 * callers receive null when loading fails.
	 */
	private TreeMap mrecargar(String[] codigos, DataSource ds,
			String nombre, Cache cache, int tipo) {
		TreeMap v=null;
		try{
			Class clase=Class.forName(properties.leePropiedad(nombres[tipo].concat("_class")));
			Object[] paramObj={codigos,ds};
			v=(TreeMap)getDatos(clase, properties.leePropiedad("metodo1_params"),properties.leePropiedad("metodo1"), paramObj);
			cache.put(nombres[tipo].concat(".").concat(nombre),v,ESPACIO);
		}catch(Exception e){
		}
		return v;
	}




	private TreeMap mrecargar(String sentenciasql, DataSource ds,
			String nombre, Cache cache) {
		TreeMap v=null;
		try{
			List lista=executeQuery(ds,sentenciasql);
			v=traslada(lista);
			cache.put(nombres[SQLSTC].concat(".").concat(nombre),v,ESPACIO);
		}catch(Exception e){
		}
		return v;
	}
	
	
	
	/**
	 * Looks up one bean by its trimmed code in the TIPO1 map. It returns null when the map isn't
	 * loaded or the code is absent.
	 */
	public ParamBean buscar(String nombre, String valor){
		ParamBean o=null;
		TreeMap p=(TreeMap)buscar(nombre,TIPO1,TREE);
		if (p!=null){
			o=(ParamBean)p.get(valor);
		}
		else{
			log.debug(new StringBuffer("El parametro ").append(nombre).append(" no ha sido cargado. Se devuelve null para el objeto ParamBean solicitado").toString());
		}
		return o;
	}

	public ParamBean buscar(String nombre,int tipo, String valor){
		ParamBean o=null;
		TreeMap p=(TreeMap)buscar(nombre,tipo,TREE);
		if (p!=null){
			o=(ParamBean)p.get(valor);
		}else{
			log.debug(new StringBuffer("El parametro ").append(nombre).append(" no ha sido cargado. Se devuelve null para el objeto ParamBean solicitado").toString());
		}
		return o;
	}
	
	public Object buscar(String[] codigos, String dbPool, int tipo, String valor) {
		return buscar(codigos, getDataSource(dbPool), tipo, valor);
	}

	// consulta directa sin pasar por el cache
	public Object buscar(String[] codigos, DataSource ds, int tipo, String valor) {
		ParamBean r=null;
		try{
			Class clase=Class.forName(properties.leePropiedad(nombres[tipo].concat("_class")));
			// Uses the metodo2 and metodo2_params properties. The helper receives the codes, the
			// DataSource and the value to match, and it must return a ParamBean.
			Object[] paramObj={codigos,ds,valor};
			r=(ParamBean)getDatos(clase, properties.leePropiedad("metodo2_params"),properties.leePropiedad("metodo2"), paramObj);
			return r;
		}catch(PropiedadesException e1){
				throw new ParamException(this,e1);
		} catch (ClassNotFoundException e1) {
			throw new ParamException(this,e1);
		} catch (SecurityException e1) {
			throw new ParamException(this,e1);
		} catch (IllegalArgumentException e1) {
			throw new ParamException(this,e1);
		} catch (IllegalAccessException e1) {
			throw new ParamException(this,e1);				
		} catch (InvocationTargetException e1) {
			throw new ParamException(this,e1);	
		}
	}


	/**
	 * This integer selects the cache implementation in CacheFactory; a non-numeric property throws
	 * NumberFormatException.
	 */
	private int getAlgoritmoCache() {
		return Integer.parseInt(properties.leePropiedad("AlgoritmoCache"));
	}

	/**
	 * Rows may be maps or beans. Keys are trimmed, so " A " and "A" collide and the later row
	 * replaces the earlier one. A null list gives null.
	 */
	private TreeMap traslada(List lista){
		TreeMap x=null;
		if(lista != null){
			x=new TreeMap();
			for(int i=0;i<lista.size();i++){
				ParamBean param = lista.get(i) instanceof Map ? convertir((Map)lista.get(i)) : (ParamBean)lista.get(i);
				x.put(param.getCodigo().trim(),param);
			}
		}
		return x;
	}
	
	/**
	 * Takes the first two entries in the map's iteration order as code and description, so the
	 * result depends on that order. The map needs at least two entries.
	 */
	private ParamBean convertir(Map datos){
		ParamBean p=null;
		if(datos!=null){
			p=new ParamBean();
			Set set=datos.entrySet();
			Iterator iterator=set.iterator();
			if(iterator.hasNext()){
				Map.Entry entry=(Map.Entry)iterator.next();
				p.setCodigo(((String)entry.getValue()).trim());
				entry=(Map.Entry)iterator.next();
				p.setDescripcion((String)entry.getValue());
			}
		}
		return p;
	}


	
	
	// Metodos para el ordenamiento
	

	private List ordena(List ldatos, int orderBy) {
		// Sorts the list in place and returns that same list; any other orderBy leaves it
		// unchanged.
		switch(orderBy){
		case 2:
			// Uses ParamBean's natural ordering.
			Collections.sort(ldatos);
			break;
		case 3:
			Collections.sort(ldatos,new OrdenDescripcionCorta());
			break;
		case 4:
			Collections.sort(ldatos,new OrdenSiglas());
			break;
		}
		return ldatos;
	}



	/**
	 * Compares trimmed short descriptions, with null counted as empty so it sorts first.
	 */
	public class OrdenDescripcionCorta implements Comparator,Serializable{
		public int compare(Object o1, Object o2){
			String s1=((ParamBean)o1).getDescripcionCorta()!=null?((ParamBean)o1).getDescripcionCorta().trim():"";
			String s2=((ParamBean)o2).getDescripcionCorta()!=null?((ParamBean)o2).getDescripcionCorta().trim():"";
			return s1.compareTo(s2);
		}
	}

	/**
	 * Applies the same rule to siglas.
	 */
	public class OrdenSiglas implements Comparator,Serializable{
		public int compare(Object o1, Object o2){
			String s1=((ParamBean)o1).getSiglas()!=null?((ParamBean)o1).getSiglas().trim():"";
			String s2=((ParamBean)o2).getSiglas()!=null?((ParamBean)o2).getSiglas().trim():"";
			return s1.compareTo(s2);
		}
	}
}
