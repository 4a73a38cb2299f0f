package pe.gob.sellarel.framework.util.lang;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reflection helpers that copy Map entries to bean setters and bean getters to Map entries.
 */
public class Bean {

  /**
   * Convierte el objeto Map en el objeto especificado como bean.
   *
   * @param hm              Objetos Map.
   * @param obj             Objeto que sera retornado con las propiedades que coincidan con las claves
   *                        del objeto Map.
   * @return Object         El mismo objeto "obj" con las propiedades asignadas.
   * @throws Exception
   */
  public static Object convertFromMap(Map hm, Object obj) throws Exception {
    if (hm == null) {
      throw new Exception("El parametro [Map] es nulo");
    }
    if (obj == null) {
      throw new Exception("El parametro [Object] es nulo");
    }
    final String SET = "set";

    String nameField = "";
    Iterator i = hm.entrySet().iterator();
    Object o = null;
    Map.Entry entry = null;
    while (i.hasNext()) {
      o = i.next();
      if (o instanceof Map.Entry) {
        entry = (Map.Entry)o;
        // Keys must be non-empty Strings. A non-String key throws ClassCastException, and "" fails
        // at substring, aborting the whole conversion.
        nameField = (String)entry.getKey();
        // The key "nombre" maps to the method "setNombre".
        String nameMethod = new StringBuffer(SET)
          .append(nameField.substring(0, 1).toUpperCase())
          .append(nameField.substring(1, nameField.length())).toString();
        Object object = entry.getValue();
        try {
          // Null values are skipped, because the setter is looked up by the value's runtime class.
          if (object != null) {
            // getMethod needs a public setter whose parameter type is exactly the value's class.
            // An Integer value matches neither setX(int) nor setX(Number).
            Method method = obj.getClass().getMethod(nameMethod,
                                                     new Class[] {object.
                                                     getClass()});
            method.invoke(obj, new Object[] {object});
          }
        } catch (SecurityException ex) { //Excepciones propias de Reflect.
        } catch (NoSuchMethodException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        } catch (InvocationTargetException ex) {
        }
      }
    }
    // Returns the same instance it received, now modified. Entries whose reflection call failed
    // are skipped and the rest are still applied.
    return obj;
  }

  /**
   * Convierte la clase especificada por parametro (con sus propiedades) en un objeto Map.
   *
   * @param obj             Clase que sera convertida a un objeto Map.
   * @return Map            Objeto que sera retornado con las propiedades y valor del mismo
   *                        "Parametro obj".
   * @throws Exception
   */
  public static Map convertToMap(Object obj) throws Exception {
    if (obj == null) {
      throw new Exception("El parametro [Object] es nulo");
    }
    final String IS = "is";
    final String GET = "get";

    Map hm = new HashMap();
    // Only fields declared on the object's own class are read, not inherited ones, and in no
    // guaranteed order.
    Field[] fields = obj.getClass().getDeclaredFields();
    String beginMethod = "";
    for (int i = 0; i < fields.length; i++) {
      Field field = fields[i];
      String nameField = field.getName();
      // Only primitive boolean uses "is": the field "activo" of type boolean maps to isActivo,
      // while a Boolean field maps to getActivo.
      beginMethod = (field.getType().equals(boolean.class)) ? IS : GET;
      String nameMethod = new StringBuffer(beginMethod)
        .append(nameField.substring(0, 1).toUpperCase())
        .append(nameField.substring(1, nameField.length())).toString();
      try {
        // Fields without a matching public no-arg getter are left out of the map. A getter
        // returning null stores a null value.
        Method method = obj.getClass().getMethod(nameMethod, new Class[] {});
        hm.put(nameField, method.invoke(obj, new Object[] {}));
      } catch (SecurityException ex) { //Excepciones propias de Reflect.
      } catch (NoSuchMethodException ex) {
      } catch (IllegalArgumentException ex) {
      } catch (IllegalAccessException ex) {
      } catch (InvocationTargetException ex) {
      }
    }
    return hm;
  }
}
