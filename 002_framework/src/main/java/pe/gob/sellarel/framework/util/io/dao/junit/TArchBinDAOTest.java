/*
 * JUnit 3 test that fills a parameter map with an id, creation date, file stream, size, name and
 * associated id. It then hands the map to TArchBinDAO.insert over a data source built from
 * explicit connection settings.
 */
package pe.gob.sellarel.framework.util.io.dao.junit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.date.FechaBean;
import pe.gob.sellarel.framework.util.io.dao.TArchBinDAO;

public class TArchBinDAOTest extends TestCase {

	public void testInsertMap() {
		DataSource ds = new TArchBinDAO().getDataSource("com.informix.jdbc.IfxDriver", "jdbc:informix-sqli://203.0.113.3:50001/rfisca:informixserver=d01_bancos", "usuario3", "<PASSWORD>"); 

		TArchBinDAO dao = new TArchBinDAO(ds);
		try {
			Map params = new HashMap();
			
			params.put("num_id", new Integer(34));
			
			params.put("fec_creacion", new FechaBean().getSQLDate());
			
			// The stream opened here goes to insert and is not closed in this method; a missing
			// file is printed and insert is skipped.
			params.put("arc_datos", new FileInputStream(new File("D:/proyectos/arq/pdf/ID34.pdf")));
			
			// The size is a fixed number written here, not measured from the file above.
			params.put("cnt_tamanho", new Integer(11776));
			
			params.put("des_nombre", "ID34.pdf");
			
			params.put("num_idasoc", new Integer(29));
			
			dao.insert(params);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	public void testFindByPK() {
		fail("Not yet implemented");
	}

	public void testFindByPKSoloInfo() {
		fail("Not yet implemented");
	}

	public void testAsociar() {
		fail("Not yet implemented");
	}

	public void testObtenerAsociados() {
		fail("Not yet implemented");
	}

}
