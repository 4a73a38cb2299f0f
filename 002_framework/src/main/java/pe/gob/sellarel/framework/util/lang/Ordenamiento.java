package pe.gob.sellarel.framework.util.lang;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Es una librería usada para ordenar una lista, de acuerdo a una o mas
 * propiedades, con soporte para implementar otros objetos que no sean
 * <code>Map(HasMap)</code>.
 * Tambien puede ordenar de forma ascendente o descendente.
 *
 */
public class Ordenamiento {

  /*
   * Tipo de ordenamiento.
   */
  public static String ASC = "1";
  /**
   * The second token of a key is compared only with ASC. Anything other than "1" sorts descending,
   * so "0", "x" or "" all do.
   */
  public static String DESC = "0";

  /*
   * Separacion para la propiedad y tipo ordenamiento.
   */
  public static String SEPARATOR = " ";

  /*
   * Funcion que compara la propiedad enviada, actualmente soporta el tipo de
   * objeto HasMap.
   */
  private static PropertyComparator comparator =
  new PropertyComparator() {

    // Assumes every element is a HashMap; other types throw ClassCastException. A null element
    // yields a null property.
    @Override
    public Object getProperty(Object obj) {
      Object res = null;
      if (obj != null) {
        res = ((HashMap)obj).get(key);
      }
      return res;
    }

    public void setKey(String newKey) {
      key = newKey;
    }

    public void setAsc(boolean newAsc) {
      asc = newAsc;
    }
  };

  /**
   * Ordena una lista en un campo.
   *
   * @param lista - Una lista de objetos.
   * @param sortKey - Es el campo por la cual se empieza a ordenar. <br>
   * Sale tres tipo de llaves,
   *
   *     <pre>
   *             [PROPIEDAD] - ordenamiento ascendente(asumido porque no se
   *           envia DESC o ASC).
   *             [PROPIEDAD] [ASC] - ordenamiento ascendente.
   *             [PROPIEDAD] [DESC] - ordenamiento descendente.
   *     </pre>
   */
  public static void sort(List lista, String sortKey) {
    sortImpl(lista, new String[] { sortKey });
  }

  /**
   * Ordena una lista por varios campos.
   *
   * @param lista - Una lista de objetos.
   * @param sortKeys - los nombres de los campos por los cuales se quieren
   * ordenar, los nombres de los campos a utilizar ordenadores son
   * colocados secuencialmente en los otros indices de los arrays. <br>
   * @see #sort(List, String) para mayor detalle.
   */
  public static void sort(List lista, String[] sortKeys) {
    sortImpl(lista, sortKeys);
  }

  /**
   * Implemento el metodo que usa la clase Collections para ordenar.
   * Se ordena desde la ultima llave hasta la primera, de modo que la
   * primera llave sea la de mayor prioridad.
   *
   * @param lista - es la lista de objetos.
   * @param sortKeys - los nombres de las propiedades.
   */
  private static synchronized void sortImpl(List lista, String[] sortKeys) {
    if (lista == null) {
      return;
    }
    // A null sortKeys throws NullPointerException, and an empty array leaves the list unchanged.
    if (sortKeys.length <= 0) {
      return;
    }
    // Works from the last key to the first. Because Collections.sort is stable, earlier keys win
    // and later ones only break ties. {"area", "nombre 0"} orders by area, with equal areas kept
    // in descending nombre order.
    for (int i = sortKeys.length-1; i >= 0; i--) {
      // Splits on a single space: "fecha 0" means property "fecha", descending. "fecha  1" leaves
      // an empty second token and so sorts descending.
      String[] key = sortKeys[i].split(SEPARATOR);
      comparator.setKey(key[0]);
      if (key.length > 1) {
        comparator.setAsc(key[1].equals(ASC));
      } else {
        comparator.setAsc(true);
      }
      // The single shared comparator uses the key and order set just above for this pass; sortImpl
      // is synchronized, so no other sort changes them meanwhile.
      Collections.sort(lista, comparator);
    }
  }
}
