/*
 * JUnit 3 test that times Archivo.cargar. It builds two data sources through a T3290DAO, uploads
 * one local file with directory 5 and flag true, and prints the returned id with the elapsed
 * seconds.
 */
package pe.gob.sellarel.framework.util.io.junit;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import javax.sql.DataSource;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.date.FechaBean;
import pe.gob.sellarel.framework.util.io.Archivo;
import pe.gob.sellarel.framework.util.io.dao.T3290DAO;

public class ArchivoTest extends TestCase {

	public static void main(String[] args){
	}

	public void testCargar() {
		T3290DAO dao = new T3290DAO();
		
		DataSource ds1 = dao.getDataSource("com.informix.jdbc.IfxDriver", "jdbc:informix-sqli://203.0.113.2:50000/bdetsgme:informixserver=srvifx01_mweb", "usuario2", "<PASSWORD>"); 
		DataSource ds2 = dao.getDataSource("com.informix.jdbc.IfxDriver", "jdbc:informix-sqli://203.0.113.1:1585/pdtinternet:informixserver=s0p_central", "usuario1", "<PASSWORD>");
		
		// The start time is taken after both data sources exist, so the measured span covers the
		// cargar call.
		FechaBean ini = new FechaBean();
		
		try {
			// A missing or unreadable file raises IOException, which is only printed; with no
			// assertion the test still passes.
			File f = new File("D:/Mi música/mptres/aerosmith - Fly Away From Here.mp3");
			
			int gen_id = Archivo.cargar(ds1, ds2, f, 5, true);
			
			FechaBean fin = new FechaBean();
			
			// The end calendar goes first and Calendar.SECOND picks the unit, giving the seconds
			// between ini and fin.
			System.out.println("id generado "+gen_id+" "+FechaBean.getDiferencia(fin.getCalendar(), ini.getCalendar(), Calendar.SECOND));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
