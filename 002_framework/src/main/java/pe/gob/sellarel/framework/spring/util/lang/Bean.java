/*
 * Copies values between a Map and an object by reflection. Setter names are built from map keys,
 * and getter names from the class's declared field names. Any method that cannot be found or
 * invoked is skipped silently, so the map or object is left partly filled instead of failing.
 */
package pe.gob.sellarel.framework.spring.util.lang;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Bean {

	/**
	 * A key "nombre" maps to setNombre, looked up by the value's exact runtime class. An Integer
	 * value therefore never reaches setNombre(int), null values are skipped, and an empty key
	 * throws StringIndexOutOfBoundsException.
	 */
	public static Object convertFromMap(Map hm, Object obj) throws Exception {

		// Validacion...
		if (hm == null) {
			throw new Exception("El parametro [Map] es nulo");
		}
		if (obj == null) {
			throw new Exception("El parametro [Object] es nulo");
		}

		Iterator i = hm.entrySet().iterator();
		Object o = null;
		Map.Entry entry = null;
		while (i.hasNext()) {
			o = i.next();
			if (o instanceof Map.Entry) {
				entry = (Map.Entry) o;
				String nameField = (String) entry.getKey();
				// Se construye nombre del metodo
				String nameMethod = "set"
						+ nameField.substring(0, 1).toUpperCase()
						+ nameField.substring(1, nameField.length());
				Object object = entry.getValue();
				// Swallows lookup and access failures, and also any exception the setter itself
				// throws.
				try {
					if (object != null) {
						Method method = obj.getClass().getMethod(nameMethod,
								new Class[] { object.getClass() });
						method.invoke(obj, new Object[] { object });
					}
				} catch (SecurityException e) {
				} catch (NoSuchMethodException e) {
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
				}
			}
		}

		return obj;
	}

	/**
	 * Reads only fields declared in the object's own class, not in its superclasses. A primitive
	 * boolean field activo uses isActivo, while a Boolean field uses getActivo.
	 */
	public static Map convertToMap(Object obj) throws Exception {
		
		// Validacion...
		if (obj == null) {
			throw new Exception("El parametro [Object] es nulo");
		}

		Map hm = new HashMap();

		Field[] fields = obj.getClass().getDeclaredFields();
		Field field = null;
		for (int i = 0; i < fields.length; i++) {
			field = fields[i];
			String nameField = field.getName();
			// Se construye nombre del metodo
			String beginMethod = field.getType().equals(boolean.class)?"is":"get";
			String nameMethod = beginMethod
					+ nameField.substring(0, 1).toUpperCase()
					+ nameField.substring(1, nameField.length());
			try {
				Method method = obj.getClass().getMethod(nameMethod,
						new Class[] {});
				// Getters that return null still produce a key; fields without a public getter
				// produce none.
				hm.put(nameField, method.invoke(obj, new Object[] {}));
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}

		}
		return hm;
	}
}
