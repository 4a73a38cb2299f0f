/*
 * Static factory that returns an Office reader for a type code; only EXCEL (0) is known, built as
 * ExcelDAO on the path, and any other code throws Exception.
 */
package pe.gob.sellarel.framework.util.io.factory;

import pe.gob.sellarel.framework.util.io.dao.ExcelDAO;
import pe.gob.sellarel.framework.util.io.interfaz.Office;

public class OfficeFactory {

	public static final int EXCEL = 0;
	
	public static Office getOfficeDAO(int tipo, String ruta) throws Exception{
		Office office = null;
		switch(tipo){
			case EXCEL: 
				office = new ExcelDAO(ruta); 
				break;
			default: throw new Exception("Office no definido");
		}
		return office;
	}
	
}
