/*
 * Manual check of SequenceDAO that builds a DataSource from a driver class, URL and credentials,
 * then prints the next value of a named sequence.
 */
package pe.gob.sellarel.framework.util.dao.junit;

import javax.sql.DataSource;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.dao.SequenceDAO;

public class SequenceTest extends TestCase {

  public static void main(String[] args) {
  }
  
  public void testGetSequenceDataSourceString(){
    SequenceDAO dao= new SequenceDAO();
    DataSource ds= dao.getDataSource("com.informix.jdbc.IfxDriver","jdbc:informix-sqli://203.0.113.10:50000/bdetsgme:informixserver=srvifx01_mweb", "<usuario>", "<clave>");
    // Nothing is asserted, so the test passes unless a call throws.
    int sequence= dao.getSequence( ds, "SECOD3540");
    System.out.println("secuencia " + sequence);

  }

}
