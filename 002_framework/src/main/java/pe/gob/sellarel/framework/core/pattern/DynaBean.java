package pe.gob.sellarel.framework.core.pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Lectura tipada de los parametros de un request.
 */
public class DynaBean {

	private HttpServletRequest request;

	public DynaBean(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * @return true si el parametro viene en el request y no esta vacio
	 */
	public boolean isSet(String nombre) {
		String valor = request.getParameter(nombre);
		return valor != null && valor.trim().length() > 0;
	}

	public int getInt(String nombre) {
		return Integer.parseInt(request.getParameter(nombre));
	}
}
