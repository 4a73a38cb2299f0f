/*
 * JUnit 3 tests that build a data source from a JDBC driver class, URL and credentials, pass it to
 * T3290DAO and look up key 8. The first test also copies the map's "arc_datos" stream into a local
 * file named from "des_nombre". Both tests assert only that a map came back, then print it.
 */
package pe.gob.sellarel.framework.util.io.dao.junit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.sql.DataSource;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.io.dao.T3290DAO;

public class Data0Test extends TestCase {

	public static void main(String[] args){
		
	}

	/*
	 * Test method for 'pe.gob.sellarel.framework.util.io.dao.T3290DAO.findByPK(int)'
	 */
	public void testFindByPK() {
		DataSource ds = new T3290DAO().getDataSource("com.informix.jdbc.IfxDriver", "jdbc:informix-sqli://203.0.113.1:1585/pdtinternet:informixserver=s0p_central", "usuario1", "<PASSWORD>"); 
		T3290DAO dao = new T3290DAO(ds);
		Map map = dao.findByPK(8);
        assertNotNull(map);
        
        //guardando el archivo
        FileOutputStream fos = null;
		try {
			// The file name comes from the row's des_nombre under a fixed directory; if that
			// directory is missing, the FileNotFoundException is an IOException, so it is only
			// printed.
			File f = new File("d:/tmp/99/"+map.get("des_nombre"));
			fos = new FileOutputStream(f);
			int b = 0;
			// Copies one byte per read() call until -1, fetching the same stream from the map on
			// each pass.
			while( (b = ((InputStream)map.get("arc_datos")).read()) !=-1 ){
				fos.write(b);
			}
			((InputStream)map.get("arc_datos")).reset();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			// The output file and the stored stream are closed in separate try blocks, so a
			// failure closing one still lets the other close.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				((InputStream)map.get("arc_datos")).close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
        
        System.out.println(map);
	}
	
	/*
	 * Test method for 'pe.gob.sellarel.framework.util.io.dao.T3290DAO.findByPKSoloInfo(int)'
	 */
	public void testFindByPKSoloInfo() {
		DataSource ds = new T3290DAO().getDataSource("com.informix.jdbc.IfxDriver", "jdbc:informix-sqli://203.0.113.2:50000/bdetsgme:informixserver=srvifx01_mweb", "usuario2", "<PASSWORD>"); 
		T3290DAO dao = new T3290DAO(ds);
		// Same key, but against a second database, and fetched through findByPKSoloInfo.
		Map map = dao.findByPKSoloInfo(8);
        assertNotNull(map);
        System.out.println(map);
	}

}
