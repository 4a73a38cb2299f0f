package pe.gob.sellarel.framework.core.bean;

import java.io.Serializable;

/**
 * Mensaje de error o de informacion para el usuario: el texto del error y la solucion sugerida.
 */
public class MensajeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean error;
	private String mensajeerror;
	private String mensajesol;

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getMensajeerror() {
		return mensajeerror;
	}

	public void setMensajeerror(String mensajeerror) {
		this.mensajeerror = mensajeerror;
	}

	public String getMensajesol() {
		return mensajesol;
	}

	public void setMensajesol(String mensajesol) {
		this.mensajesol = mensajesol;
	}
}
