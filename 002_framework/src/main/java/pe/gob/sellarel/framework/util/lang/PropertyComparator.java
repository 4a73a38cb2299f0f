package pe.gob.sellarel.framework.util.lang;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Comparator;

/**
 *
 * Esta clase actua como comparator para poder ordenar los datos en una
 * coleccion.
 *
 */
abstract public class  PropertyComparator implements Comparator {

  /**
   * Read by getProperty implementations to choose the value to compare.
   */
  protected String key = "";
  //En true se ordena en forma ascendente
  protected boolean asc = true;

  /**
   * Compara la propiedad indicada de ambos objetos, segun la llave indicada.
   */
  public int compare(Object aObj, Object bObj) {
    Object a = getProperty(aObj);
    Object b = getProperty(bObj);

    // Nulls go first when ascending and last when descending: [null, 3, 5] or [5, 3, null].
    if (a == null && b == null) {
      return 0;
    }

    if (asc) {
      if (a == null) {
      return -1;
      }
      if (b == null) {
        return 1;
      }
    } else {
      if (b == null) {
        return -1;
      }
      if (a == null) {
        return 1;
      }
    }

    // The type test uses only a, and b is cast to the same type. Mixed types under one key throw
    // ClassCastException.
    int res = 0;
    // Timestamp extends java.util.Date, not java.sql.Date, so it does not enter this branch.
    if (a instanceof Date) {
      res = compareDate((Date)a, (Date)b);
    } else if (a instanceof Timestamp) {
      res = compareTimestamp((Timestamp)a, (Timestamp)b);
    } else if (a instanceof String) {
      res = compareString((String)a, (String)b);
    } else if (a instanceof Short) {
      res = compareShort((Short)a, (Short)b);
    } else if (a instanceof Integer) {
      res = compareInteger((Integer)a, (Integer)b);
    } else if (a instanceof BigInteger) {
      res = compareBigInteger((BigInteger)a, (BigInteger)b);
    } else if (a instanceof BigDecimal) {
      res = compareBigDecimal((BigDecimal)a, (BigDecimal)b);
    } else if (a instanceof String) {
      res = compareString((String)a, (String)b);
    } else if (a instanceof Comparable) {
      // Other comparable types (Long, Double, java.util.Date, ...) compare by their own order.
      res = asc ? ((Comparable)a).compareTo(b) : ((Comparable)b).compareTo(a);
    } else {
      // The rest compare by toString.
      res = compareString(a.toString(), b.toString());
    }
    return res;
  }

  /**
   * Each helper swaps operands for descending order instead of negating the result. Negating a
   * compareTo result of Integer.MIN_VALUE would overflow.
   */
  private int compareDate(Date a, Date b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }

  private int compareTimestamp(Timestamp a, Timestamp b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }
  
  private int compareShort(Short a, Short b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }
  
  private int compareInteger(Integer a, Integer b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }
  
  private int compareBigInteger(BigInteger a, BigInteger b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }

  private int compareBigDecimal(BigDecimal a, BigDecimal b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }
  
  /**
   * Compares by UTF-16 code unit and is case-sensitive, so "Z" sorts before "a".
   */
  private int compareString(String a, String b) {
    if (asc) {
      return a.compareTo(b);
    } else {
      return b.compareTo(a);
    }
  }
  
  /**
   * Indica la propiedad por el cual sera ordenado.
   * @param newKey (String), el nombre de la propiedad.
   */
  abstract public void setKey(String newKey);

  /**
   * Indica el tipo de ordenamiento
   * @param newAsc (boolean), si es "true" es ascendente.
   */
  abstract public void setAsc(boolean newAsc);

  /**
   * Devuelve la propiedad a ordenar del objeto indicado.
   **/
  abstract public Object getProperty(Object obj);
}
