/*
 * Inserts one text line into an existing file by copying the file line by line into a temporary
 * file, writing the new line just before line numeroLinea (counted from 1), then deleting the
 * original and renaming the temporary file to take its place. Both files are read and written with
 * the platform default charset and line separator.
 */
package pe.gob.sellarel.framework.spring.util.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class Archivo {

	public static void insertarLineaEnArchivo(File archivoEntrada, String rutaArchivoEntrada,int numeroLinea, String lineaParaInsertar) throws Exception {
		// The temporary path is a plain concatenation, so rutaArchivoEntrada needs its own
		// trailing separator to land in the intended folder.
		File archivoSalida = new File(rutaArchivoEntrada + archivoEntrada.getName()+ "$$$$$$$$.tmp");
		FileInputStream fis = new FileInputStream(archivoEntrada);
		BufferedReader in = new BufferedReader(new InputStreamReader(fis));
		FileOutputStream fos = new FileOutputStream(archivoSalida);
		PrintWriter out = new PrintWriter(fos);
		String lineaActual = "";
		int i = 1;
		while ((lineaActual = in.readLine()) != null){
			// For example, numeroLinea 3 makes the new line the third line of the result; 0, a
			// negative number, or any value past the last line copies the file unchanged.
			if (i == numeroLinea) {
				out.println(lineaParaInsertar);
			}
			out.println(lineaActual);
			i++;
		}
		out.flush();
		out.close();
		in.close();

		// Borrando archivo antiguo.
		if (!archivoEntrada.delete() || !archivoSalida.renameTo(archivoEntrada)) {
			throw new IOException("No se pudo reemplazar " + archivoEntrada + " por " + archivoSalida);
		}
	}
}
