/*
 * Writes .xls files with ExcelDAO and reads them back through the Office that OfficeFactory
 * returns. The checks cover the range syntax of getDatos and numeric cells. Ranges use
 * "column,row" pairs: ";" lists single cells, ":" reads a block into one flat row column by
 * column, and "-" reads a block row by row.
 */
package pe.gob.sellarel.framework.util.io.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Number;
import jxl.write.WritableWorkbook;

import org.junit.Test;

import pe.gob.sellarel.framework.util.io.factory.OfficeFactory;
import pe.gob.sellarel.framework.util.io.interfaz.Office;

public class ExcelTest {

	@Test
	public void generaYLeeCeldasBloquesYFilas() throws Exception {
		File xls = File.createTempFile("datos", ".xls");
		List datos = new ArrayList();
		datos.add(fila("20100000001", "EMPRESA A"));
		datos.add(fila("20100000002", "EMPRESA B"));
		assertTrue(new ExcelDAO().generaArchivo(Arrays.asList(new String[] { "RUC", "NOMBRE" }), Arrays.asList(new String[] { "ruc", "nombre" }),
			Arrays.asList(new String[] { "2", "1" }), datos, xls.getPath(), "HOJA1", 0, 0));

		Office excel = OfficeFactory.getOfficeDAO(OfficeFactory.EXCEL, xls.getPath());
		// Each listed cell becomes its own row: column 0 row 0 is the RUC header, and column 1 row
		// 2 is the second data row's name.
		assertEquals("[[RUC], [EMPRESA B]]", excel.getDatos(0, "0,0;1,2").toString());
		// Column 0 rows 0 to 1 come first, then column 1 rows 0 to 1, all in one list.
		assertEquals("[[RUC, 20100000001, NOMBRE, EMPRESA A]]", excel.getDatos(0, "0,0:1,1").toString());
		assertEquals("[[20100000001, EMPRESA A], [20100000002, EMPRESA B]]", excel.getDatos(0, "0,1-1,2").toString());
		excel.close();

		// la forma corta pone un titulo por campo, no por fila
		for (int i = 0; i < 300; i++) {
			datos.add(fila("2010000" + i, "EMPRESA"));
		}
		// With 302 rows, the short form still writes a single title row of field names, so there
		// are 2 columns and data starts at row 1.
		assertTrue(new ExcelDAO().generaArchivo(datos, xls.getPath()));
		Sheet hoja = Workbook.getWorkbook(xls).getSheet(0);
		assertEquals(2, hoja.getColumns());
		assertEquals("EMPRESA A", hoja.getCell(1, 1).getContents());

		try {
			// A path that does not exist makes the constructor throw FileNotFoundException; the
			// empty catch is the expected path.
			new ExcelDAO(xls.getPath() + ".no");
			fail();
		} catch (FileNotFoundException e) {
		}
	}

	@Test
	public void numerosYPorcentajes() throws Exception {
		File xls = File.createTempFile("numeros", ".xls");
		WritableWorkbook w = Workbook.createWorkbook(xls);
		w.createSheet("H", 0).addCell(new Number(0, 0, 12.5));
		// The percent-formatted cell reads back as 0.25, not as formatted text, both inside a
		// range and as a single cell.
		w.getSheet(0).addCell(new Number(1, 0, 0.25, new jxl.write.WritableCellFormat(jxl.write.NumberFormats.PERCENT_INTEGER)));
		w.write();
		w.close();
		Office excel = OfficeFactory.getOfficeDAO(OfficeFactory.EXCEL, xls.getPath());
		assertEquals("[[12.5, 0.25]]", excel.getDatos(0, "0,0-1,0").toString());
		assertEquals("[[0.25]]", excel.getDatos(0, "1,0").toString());
		excel.close();
	}

	private static Map fila(String ruc, String nombre) {
		Map fila = new LinkedHashMap();
		fila.put("ruc", ruc);
		fila.put("nombre", nombre);
		return fila;
	}
}
