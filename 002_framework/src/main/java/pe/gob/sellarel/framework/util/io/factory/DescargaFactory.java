/*
 * Picks a Descarga implementation from a numeric model code: 1000 and 1010 give
 * ArchivoFiscalizacionBean, and every other code, 0 included, gives ArchivoTemporalBean.
 */
package pe.gob.sellarel.framework.util.io.factory;

import pe.gob.sellarel.framework.util.io.bean.ArchivoFiscalizacionBean;
import pe.gob.sellarel.framework.util.io.bean.ArchivoTemporalBean;
import pe.gob.sellarel.framework.util.io.interfaz.Descarga;

public class DescargaFactory {
	
	/**
	 * The switches below use the literals 0 and 1000, matching these fields; 1010 has no field.
	 */
	public static int FISCALIZACION = 1000;
	public static int TEMPORAL = 0;
	
	/**
	 * The second code is passed only to the ArchivoFiscalizacionBean constructor; for temporal
	 * files it is ignored.
	 */
	public Descarga getDescargador(int modelo, int modeloDescarga){
		switch (modelo) {
			case 0:
				return new ArchivoTemporalBean();
			case 1000: // FISCALIZACION	
				return new ArchivoFiscalizacionBean(modeloDescarga);	
			case 1010: // FISCALIZACION	
				return new ArchivoFiscalizacionBean(modeloDescarga);	
			default:
				return new ArchivoTemporalBean();
		}
	}
	
	/**
	 * Same mapping as getDescargador, but ArchivoFiscalizacionBean is built with its no-argument
	 * constructor.
	 */
	public Descarga getCargador(int modelo){
		switch (modelo) {
			case 0:
				return new ArchivoTemporalBean();
			case 1000: // FISCALIZACION	
				return new ArchivoFiscalizacionBean(); 
			case 1010: // FISCALIZACION	
				return new ArchivoFiscalizacionBean(); 
			default:
				return new ArchivoTemporalBean();
		}
	}
}
