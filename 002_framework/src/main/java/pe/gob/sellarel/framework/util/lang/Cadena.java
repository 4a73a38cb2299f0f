package pe.gob.sellarel.framework.util.lang;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilitarios de cadenas.
 */
public class Cadena {

	/**
	 * Separa la cadena en las piezas que cierra el separador; las piezas vacias se conservan y el
	 * texto despues del ultimo separador no forma pieza. Ejemplo: "15,,03," da {"15", "", "03"}.
	 */
	public static String[] split(String cadena, char separador) {
		List piezas = new ArrayList();
		int inicio = 0;
		for (int fin = cadena.indexOf(separador); fin != -1; fin = cadena.indexOf(separador, inicio)) {
			piezas.add(cadena.substring(inicio, fin));
			inicio = fin + 1;
		}
		return (String[]) piezas.toArray(new String[0]);
	}
}
