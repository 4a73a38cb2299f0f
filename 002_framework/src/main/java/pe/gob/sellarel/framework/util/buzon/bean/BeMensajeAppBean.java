/*
 * Holds one outgoing mailbox message with no validation or conversion. Each getter returns its
 * field and each setter replaces it. The two lists start empty so a new bean can be filled with
 * add without null checks. The getters return the live lists, so changes made through them alter
 * the bean.
 */
package pe.gob.sellarel.framework.util.buzon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mensaje para el buzon electronico: emisor, fechas, tipo de contenido y mensaje, asunto, texto,
 * RUC destinatarios y documentos adjuntos.
 */
public class BeMensajeAppBean implements Serializable {

	/**
	 * Fixed at 1L, so serialized instances stay compatible across recompiles until someone changes
	 * it by hand.
	 */
	private static final long serialVersionUID = 1L;

	private String cod_usremisor;
	/**
	 * Dates are kept as strings, and their format is neither checked nor parsed here.
	 */
	private String fec_publica;
	private String fec_vigencia;
	private String ind_texto;
	private String codigoTemplate;
	private String ind_tipmsj;
	private String des_asunto;
	private String msj_mensaje;
	/**
	 * Raw lists, so the bean does not enforce element types for recipients or documents.
	 */
	private List listaDestinatarios = new ArrayList();
	private List listaDocumentos = new ArrayList();

	public String getCod_usremisor() {
		return cod_usremisor;
	}

	public void setCod_usremisor(String cod_usremisor) {
		this.cod_usremisor = cod_usremisor;
	}

	public String getFec_publica() {
		return fec_publica;
	}

	public void setFec_publica(String fec_publica) {
		this.fec_publica = fec_publica;
	}

	public String getFec_vigencia() {
		return fec_vigencia;
	}

	public void setFec_vigencia(String fec_vigencia) {
		this.fec_vigencia = fec_vigencia;
	}

	public String getInd_texto() {
		return ind_texto;
	}

	public void setInd_texto(String ind_texto) {
		this.ind_texto = ind_texto;
	}

	public String getCodigoTemplate() {
		return codigoTemplate;
	}

	public void setCodigoTemplate(String codigoTemplate) {
		this.codigoTemplate = codigoTemplate;
	}

	public String getInd_tipmsj() {
		return ind_tipmsj;
	}

	public void setInd_tipmsj(String ind_tipmsj) {
		this.ind_tipmsj = ind_tipmsj;
	}

	public String getDes_asunto() {
		return des_asunto;
	}

	public void setDes_asunto(String des_asunto) {
		this.des_asunto = des_asunto;
	}

	public String getMsj_mensaje() {
		return msj_mensaje;
	}

	public void setMsj_mensaje(String msj_mensaje) {
		this.msj_mensaje = msj_mensaje;
	}

	public List getListaDestinatarios() {
		return listaDestinatarios;
	}

	public void setListaDestinatarios(List listaDestinatarios) {
		// Stores the given instance, including null, after which getListaDestinatarios returns
		// null.
		this.listaDestinatarios = listaDestinatarios;
	}

	public List getListaDocumentos() {
		return listaDocumentos;
	}

	public void setListaDocumentos(List listaDocumentos) {
		this.listaDocumentos = listaDocumentos;
	}
}
