package pe.gob.sellarel.framework.spring.util.ws.rest;

import java.util.List;
import java.util.Map;

/**
 * Respuesta JSON de error de un servicio REST: codigo HTTP, mensaje y errores de validacion.
 */
public class MensajeRespuesta {

	private String cod;
	private String msg;
	private List<Map<String, String>> errors;

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<Map<String, String>> getErrors() {
		return errors;
	}

	public void setErrors(List<Map<String, String>> errors) {
		this.errors = errors;
	}
}
