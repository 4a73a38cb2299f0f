/*
 * Holds the data for one outgoing e-mail: server, sender Direccion, recipient list, subject, body,
 * attachments, a separate list of attachment names and an int format code, all set and read
 * through plain accessors. The three lists start as empty ArrayLists, so callers can add to them
 * through the getters without calling a setter first. A setter replaces the list object itself
 * rather than copying its contents.
 */
package pe.gob.sellarel.framework.util.mail.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pe.gob.sellarel.framework.util.mail.Direccion;

public class CorreoBean implements Serializable{

	private String servidor;
	private Direccion remitente;
	private List destinatarios = new ArrayList();
	private String asunto;
	private String mensaje;
	private List adjuntos = new ArrayList();
	private List adjuntosNombres = new ArrayList();
	private int formatoCorreo;
	
	public CorreoBean(){
		
	}

	public List getAdjuntos() {
		return adjuntos;
	}

	public void setAdjuntos(List adjuntos) {
		this.adjuntos = adjuntos;
	}

	public String getAsunto() {
		return asunto;
	}

	public void setAsunto(String asunto) {
		this.asunto = asunto;
	}

	public List getDestinatarios() {
		return destinatarios;
	}

	public void setDestinatarios(List destinatarios) {
		this.destinatarios = destinatarios;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public Direccion getRemitente() {
		return remitente;
	}

	public void setRemitente(Direccion remitente) {
		this.remitente = remitente;
	}

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}
	
	public List getAdjuntosNombres() {
		return adjuntosNombres;
	}

	public void setAdjuntosNombres(List adjuntosNombres) {
		this.adjuntosNombres = adjuntosNombres;
	}
	
	/**
	 * Joins server, sender address and subject with no separator, so servidor "srv", remitente
	 * mail "x" and asunto "y" give "srvxy". All three must be set, because concat is called on
	 * each of them.
	 */
	public String toString(){
		return servidor.concat(remitente.getCorreo()).concat(asunto);
	}
	
	public int getFormatoCorreo() {
		return formatoCorreo;
	}

	public void setFormatoCorreo(int formatoCorreo) {
		this.formatoCorreo = formatoCorreo;
	}

}
