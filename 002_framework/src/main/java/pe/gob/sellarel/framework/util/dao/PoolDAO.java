package pe.gob.sellarel.framework.util.dao;

import java.io.Serializable;

import pe.gob.sellarel.framework.util.Propiedades;

/**
 * Clase que obtiene el JNDI
 * Esta clase es una forma de compilar los numero de dependencias contra las base de datos.
 * Para soportar esto se utiliza el properties jndidependencia.properties
 * <br> Ejemplo
 * para el caso de un RUC
 * <br> comisionesDS000110
 * <br> comisionesDS000111
 * <br> comisionToReDS000120
 * <br> comisionToReDS000121
 * <br> comisionFromReDS000130
 * 
 *  
 */
public class PoolDAO implements Serializable{
	
	/**
	 * The operacion and baseDatos codes become the last two digits of the property key.
	 */
	public static final int CONSULTA=0;
	public static final int GRABACION=1;
	public static final int GRABACION_XA=2;
	
	public static final int RECAUDA=0;
	public static final int SIRAT=1;
	public static final int RSIRAT=2;
	public static final int RFISCA=3;

    private Propiedades properties = null;
/**
 * Constructor
 */	
public PoolDAO(){
  super();
  properties=new Propiedades(this.getClass(),"/jndidependencia.properties");
}
/**
 * Metodo que obtiene el jndi
 * @param NumReg numero de registro
 * @param operacion tipo de operacion (CONSULTA - GRABACION - GRABACION_XA)
 * @param baseDatos base de datos (RECAUDA - SIRAT - RSIRAT -RFISCA)
 * @return nombre JNDI
 */
public String getJNDIDependencia(String NumReg, int operacion, int baseDatos){
  // The key is NumReg followed by both codes as decimal text. For example, "0001" with GRABACION
  // and SIRAT gives "000111". A null NumReg becomes the text "null".
  return properties.leePropiedad(""+NumReg+""+operacion+""+baseDatos);  
}
}
