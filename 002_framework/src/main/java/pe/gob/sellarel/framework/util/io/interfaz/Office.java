/*
 * Reads data from a numbered sheet and a range; close releases the source.
 */
package pe.gob.sellarel.framework.util.io.interfaz;

import java.util.List;

public interface Office {

	public List getDatos(int num_hoja, String rango);
	public void close();
}
