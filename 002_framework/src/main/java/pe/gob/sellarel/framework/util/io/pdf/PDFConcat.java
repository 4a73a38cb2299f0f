package pe.gob.sellarel.framework.util.io.pdf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

/**
 * Une varios PDF en uno.
 */
public class PDFConcat {

	/**
	 * @param archivos lista de Map cuyo "arc_datos" es el archivo PDF
	 * @param destino archivo donde se escriben todas las paginas, en orden
	 * @return Map con "arc_datos" = destino y "des_nombre" = su nombre; null si la lista esta vacia
	 */
	public Map concatenate(List archivos, File destino) throws IOException {
		if (archivos.isEmpty()) {
			return null;
		}
		Document documento = null;
		PdfCopy copia = null;
		FileOutputStream out = new FileOutputStream(destino);
		try {
			for (int i = 0; i < archivos.size(); i++) {
				PdfReader reader = new PdfReader(((File) ((Map) archivos.get(i)).get("arc_datos")).getAbsolutePath());
				if (documento == null) {
					documento = new Document(reader.getPageSizeWithRotation(1));
					copia = new PdfCopy(documento, out);
					documento.open();
				}
				for (int p = 1; p <= reader.getNumberOfPages(); p++) {
					copia.addPage(copia.getImportedPage(reader, p));
				}
				copia.freeReader(reader);
			}
		} catch (DocumentException e) {
			throw new IOException(e.getMessage());
		} finally {
			if (documento != null) {
				documento.close();
			}
			out.close();
		}
		Map datos = new HashMap();
		datos.put("arc_datos", destino);
		datos.put("des_nombre", destino.getName());
		return datos;
	}
}
