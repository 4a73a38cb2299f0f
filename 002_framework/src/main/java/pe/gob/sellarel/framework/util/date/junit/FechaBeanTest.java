/*
 * Manual check of FechaBean date parsing and FechaBean.getDiferencia across several Calendar
 * fields, printing each result instead of asserting it. Each difference call passes the later date
 * first and the earlier date second. The output has to be checked by eye, and the test fails only
 * if a call throws.
 */
package pe.gob.sellarel.framework.util.date.junit;

import java.util.Calendar;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.date.FechaBean;

public class FechaBeanTest extends TestCase {
  
  public static void main(String[] args) {
  }
  
  public FechaBeanTest(){
    
  }
  
  public void testGetDiferencia(){
    FechaBean f1= new FechaBean();
    FechaBean f2= new FechaBean();
    // The same pattern is used for both parse and print, so the printed date should read back as
    // the input.
    f1.setFecha("01/03/2008","dd/MM/yyyy",false);
    System.out.println("f1 "+f1.getFormatDate("dd/MM/yyyy"));
    f2.setFecha("10/03/2008","dd/MM/yyyy",false);
    // The pattern with time fields shows which hour, minute, second and millisecond parsing left
    // on each bean, and these affect the HOUR through MILLISECOND differences below.
    System.out.println("f1 "+f1.getFormatDate("dd/MM/yyyy HH:mm:ss.SSS"));
    System.out.println("f2 "+f2.getFormatDate("dd/MM/yyyy HH:mm:ss.SSS"));
    // The two dates are nine calendar days apart within one month and one year, which is the
    // number to compare each printed unit against.
    System.out.println("Dif año " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.YEAR));
    System.out.println("Dif mes " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.MONTH));
    System.out.println("Dif dia " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.DAY_OF_MONTH));
    System.out.println("Dif hor " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.HOUR));
    System.out.println("Dif min " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.MINUTE));
    System.out.println("Dif seg " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.SECOND));
    System.out.println("Dif miliseg " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.MILLISECOND));
    
    // The same beans are reused through the one-argument setFecha. From 01/01/2007 to 31/03/2007
    // is 89 days (31 + 28 + 30), which is two whole months plus 30 days, so the month result shows
    // how partial months are counted.
    f1.setFecha("01/01/2007");
    f2.setFecha("31/03/2007");
    System.out.println("f1 "+f1.getFormatDate("dd/MM/yyyy HH:mm:ss.SSS"));
    System.out.println("f2 "+f2.getFormatDate("dd/MM/yyyy HH:mm:ss.SSS"));
    System.out.println("Dif mes " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.MONTH));
    System.out.println("Dif dia " + FechaBean.getDiferencia( f2.getCalendar(), f1.getCalendar(), Calendar.DAY_OF_MONTH));
    
  }
  
}
