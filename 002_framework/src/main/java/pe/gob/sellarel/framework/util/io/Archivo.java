package pe.gob.sellarel.framework.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * Envio de archivos al navegador.
 */
public class Archivo {

	/**
	 * Envia el contenido del archivo como adjunto.
	 * @param datos el archivo (java.io.File) a enviar
	 * @param nombre nombre con el que se descarga
	 * @param response respuesta donde se escribe
	 */
	public void descargar(Object datos, String nombre, HttpServletResponse response) throws IOException {
		File archivo = (File) datos;
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", new StringBuffer("attachment; filename=\"").append(nombre).append("\"").toString());
		response.setContentLength((int) archivo.length());
		InputStream in = new FileInputStream(archivo);
		try {
			OutputStream out = response.getOutputStream();
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			out.flush();
		} finally {
			in.close();
		}
	}
}
