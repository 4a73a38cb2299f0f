/*
 * descargar takes a data source, a file code and an HTTP response and returns a Map. The two
 * cargar overloads take a File, or a stream with its name, plus a directory number, a flag and a
 * user code, and return an int.
 */
package pe.gob.sellarel.framework.util.io.interfaz;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

public interface Descarga {
	
	public Map descargar(DataSource valores, int cod_archivo, HttpServletResponse response ) throws IOException;
	
	public int cargar(File load, int num_directorio, boolean auth, int cod_usu_modificacion) throws IOException;
	
	public int cargar(FileInputStream load, String nombreArchivo, int num_directorio, boolean auth, int cod_usu_modificacion) throws IOException;

}
