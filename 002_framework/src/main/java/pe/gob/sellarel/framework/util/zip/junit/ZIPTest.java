/*
 * JUnit 3 tests for ZIP. testZipFile only constructs it. testUnZipFile unpacks a fixed archive
 * into the upload directory that holds it and prints the name of each extracted file.
 */
package pe.gob.sellarel.framework.util.zip.junit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.zip.ZIP;

public class ZIPTest extends TestCase {
	public static void main(String[] args) {

	}

	public void testZipFile() {

		ZIP zip = new ZIP();

	}

	public void testUnZipFile() throws IOException {

		ZIP zip = new ZIP();
		String uploadDir = "/data0/dtrtransp/upload";

		File archivo = new File(uploadDir, "CDRA12007101601.ZIP");
		// The cast needs unZipFile to return an ArrayList instance; any other List type throws
		// ClassCastException.
		List archivos = (ArrayList) zip.unZipFile(archivo, uploadDir);
		Iterator ite = archivos.iterator();
		File aux = null;
		while (ite.hasNext()) {

			aux = (File) ite.next();

			System.out
					.println("archivo desempaquetado , lista de archivos en el .zip "
							+ aux.getName());

		}
	}
}
