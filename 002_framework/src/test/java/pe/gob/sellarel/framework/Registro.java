package pe.gob.sellarel.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.gob.sellarel.framework.util.buzon.bean.BeMensajeAppBean;

/**
 * Destino de los listeners de las pruebas: anota lo que recibe (hace de servidor del buzon y de EJB).
 */
public class Registro {

	public static final List recibidos = Collections.synchronizedList(new ArrayList());

	private final String prefijo;

	public Registro() {
		this("");
	}

	public Registro(String prefijo) {
		this.prefijo = prefijo;
	}

	public String recibe(String dato) {
		recibidos.add(prefijo + dato);
		return prefijo + dato;
	}

	public void recibe(BeMensajeAppBean mensaje) {
		recibidos.add(mensaje);
	}

	public String falla(String dato) {
		throw new IllegalStateException("fallo con " + dato);
	}

	/** Home de EJB: create() da una nueva instancia. */
	public static class Home {
		public Registro create() {
			return new Registro("ejb:");
		}
	}
}
