/*
 * Renders, as a JSP tag, a read-only view of a location code inside a fieldset. The code in value
 * is cut into prefixes of 2, 4 and 6 characters. Each prefix is looked up with ParamDAO.buscar
 * under id_dptos, id_prov and id_dist and shown as "code - description", or as "code - NO
 * DEFINIDO" when no bean comes back. formato chooses between a paragraph and a labelled table, and
 * orientacion chooses the table's row layout.
 */
package pe.gob.sellarel.framework.web.taglib;

import javax.servlet.jsp.JspException;

import pe.gob.sellarel.framework.core.bean.ParamBean;
import pe.gob.sellarel.framework.util.cache.dao.ParamDAO;

public class UbigeoViewTag extends TagAbstract{
	private static final long serialVersionUID = -8603497437688345908L;

	/**
	 * Parameter keys for the department, province and district lookups, used by prefix length in
	 * that order.
	 */
	private String id_dptos = "recaudaprm030";
	private String id_prov = "recaudaprm031";
	private String id_dist = "recaudaprm001";
	/**
	 * CSS class of the label cells in the cabecera table.
	 */
	private String txtclass = "bgn";
	/**
	 * Table width attribute, used only when formato is "cabecera".
	 */
	private String width = "80%";
	private String type = "1";
	/**
	 * Location code to display; a 6-character value such as "150103" yields all three levels. It
	 * must be non-null, because doStartTag calls value.length() before any null check.
	 */
	private String value = "";
	private String orientacion = "vertical";
	/**
	 * Only "simple" and "cabecera" produce content; any other value leaves an empty fieldset.
	 */
	private String formato = "simple";

	/**
	 * Entity-escapes the five HTML-special characters; null stays null. Here it is applied to the
	 * code prefixes and to short values, not to the looked-up descriptions.
	 */
	private static String escapeHtml(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public int doStartTag() throws JspException {
		String html = "<fieldset><legend>Ubigeo</legend>";
		try{
			if(log.isDebugEnabled()) {
				log.debug(new StringBuffer("ubigeo value ").append(value).toString());
			}
			String dpto = "";
			String prov = "";
			String dist = "";
			// A value of fewer than 2 characters skips all lookups and shows the raw value
			// followed by " - ".
			if (value.length()>=2){ 
				ParamBean bean = new ParamDAO().buscar(id_dptos, Integer.parseInt(type), value.substring(0,2));
				if (bean != null){
					dpto = new StringBuffer(String.valueOf(escapeHtml(value.substring(0,2)))).append(" - ").append(bean.getDescripcion().trim()).toString();
				}else{
					dpto = new StringBuffer(String.valueOf(escapeHtml(value.substring(0,2)))).append(" - NO DEFINIDO").toString();
				}
				
				// The 4-character prefix is looked up only when it exists, e.g. "1501" from
				// "150103"; a 2- or 3-character value leaves prov empty.
				if (value.length()>=4){
					bean = new ParamDAO().buscar(id_prov, Integer.parseInt(type), value.substring(0,4));
					if (bean != null){
						prov = new StringBuffer(String.valueOf(escapeHtml(value.substring(0,4)))).append(" - ").append(bean.getDescripcion().trim()).toString();
					}else{
						prov = new StringBuffer(String.valueOf(escapeHtml(value.substring(0,4)))).append(" - NO DEFINIDO").toString();
					}
					
					// The district lookup needs exactly 6 characters, so a 5- or 7-character value
					// shows the department and province only.
					if (value.length()==6){
						bean = new ParamDAO().buscar(id_dist, Integer.parseInt(type), value);
						if (bean != null){
							// Descriptions are cut to at most their first 31 characters.
							dist = new StringBuffer(String.valueOf(escapeHtml(value))).append(" - ").append(bean.getDescripcion().substring(0,Math.min(31,bean.getDescripcion().length())).trim()).toString();
						}else{
							dist = new StringBuffer(String.valueOf(escapeHtml(value))).append(" - NO DEFINIDO").toString();
						}
					}
				}
				
				if ("simple".equals(formato)){
					// Empty levels are left out together with their " / " separator, so a
					// 4-character value shows only the department and province parts.
					html = new StringBuffer(String.valueOf(html)).append("<p>").append(dpto)
					.append((prov.length()>0 ? new StringBuffer(" / ").append(prov).toString() : ""))
					.append((dist.length()>0 ? new StringBuffer(" / ").append(dist).toString() : ""))
					.append("</p>").toString();
				}else if("cabecera".equals(formato)){
					html = new StringBuffer(String.valueOf(html)).append("<table cellspacing=\"0\" cellpadding=\"2\" border=\"0\" width=\"").append(width).append("\">").toString();
					html = new StringBuffer(String.valueOf(html)).append("<tr><td class=\"").append(txtclass).append("\">Departamento</td><td>:</td><td>").append(dpto).append("</td>").toString();
					// Horizontal layout puts department and province on the first row and the
					// district alone on the next row, spanning the remaining columns with
					// colspan=5; any other orientacion gives one row per level.
					if("horizontal".equals(orientacion)){
						if(prov.length() > 0){
							html = new StringBuffer(String.valueOf(html)).append("<td class=\"").append(txtclass).append("\">Provincia</td><td>:</td><td>").append(prov).append("</td></tr>").toString();
						}else{
							html = new StringBuffer(String.valueOf(html)).append("</tr>").toString();
						}
						if(dist.length() > 0){
							html = new StringBuffer(String.valueOf(html)).append("<tr><td class=\"").append(txtclass).append("\">Distrito</td><td>:</td><td colspan=5>").append(dist).append("</td></tr>").toString();
						}else{
							html = new StringBuffer(String.valueOf(html)).append("</tr>").toString();
						}
					}else{
						if(prov.length() > 0){
							html = new StringBuffer(String.valueOf(html)).append("</tr><tr><td class=\"").append(txtclass).append("\">Provincia</td><td>:</td><td>").append(prov).append("</td></tr>").toString();
						}else{
							html = new StringBuffer(String.valueOf(html)).append("</tr>").toString();
						}
						if(dist.length() > 0){
							html = new StringBuffer(String.valueOf(html)).append("<tr><td class=\"").append(txtclass).append("\">Distrito</td><td>:</td><td>").append(dist).append("</td></tr>").toString();
						}else{
							html = new StringBuffer(String.valueOf(html)).append("</tr>").toString();
						}
					}
					html = new StringBuffer(String.valueOf(html)).append("</table>").toString();
				}
			}else{
				if ("simple".equals(formato)){
					html = new StringBuffer(String.valueOf(html)).append("<p>").append(escapeHtml(value)).append(" - </p>").toString();
				}else if("cabecera".equals(formato)){
					html = new StringBuffer(String.valueOf(html)).append("<table cellspacing=\"0\" cellpadding=\"2\" border=\"0\" width=\"").append(width).append("\">").toString();
					html = new StringBuffer(String.valueOf(html)).append("<tr><td>").append(escapeHtml(value)).append(" - </td></tr>").toString();
					html = new StringBuffer(String.valueOf(html)).append("</table>").toString();
				}				
			}
			html = new StringBuffer(String.valueOf(html)).append("</fieldset>").toString();
			print(html);
		}catch (Exception e) {
			e.printStackTrace();
			log.error("Error en UbigeoViewTag", e);
			throw new JspException(e.getMessage());
		}
		// Returning SKIP_BODY means the tag body is never evaluated.
		return SKIP_BODY;
	}
	
	/**
	 * @return Returns the id_dptos.
	 */
	public String getId_dptos() {
		return id_dptos;
	}
	/**
	 * @param id_dptos The id_dptos to set.
	 */
	public void setId_dptos(String id_dptos) {
		this.id_dptos = id_dptos;
	}
	/**
	 * @return Returns the width.
	 */
	public String getWidth() {
		return width;
	}
	/**
	 * @param width The width to set.
	 */
	public void setWidth(String width) {
		this.width = width;
	}
	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * @return Returns the orientacion.
	 */
	public String getOrientacion() {
		return orientacion;
	}
	/**
	 * @param orientacion The orientacion to set.
	 */
	public void setOrientacion(String orientacion) {
		this.orientacion = orientacion;
	}

	/**
	 * @return Returns the id_dist.
	 */
	public String getId_dist() {
		return id_dist;
	}

	/**
	 * @param id_dist The id_dist to set.
	 */
	public void setId_dist(String id_dist) {
		this.id_dist = id_dist;
	}

	/**
	 * @return Returns the id_prov.
	 */
	public String getId_prov() {
		return id_prov;
	}

	/**
	 * @param id_prov The id_prov to set.
	 */
	public void setId_prov(String id_prov) {
		this.id_prov = id_prov;
	}

	public String getFormato() {
		return formato;
	}

	public void setFormato(String formato) {
		this.formato = formato;
	}

	public String getTxtclass() {
		return txtclass;
	}

	public void setTxtclass(String txtclass) {
		this.txtclass = txtclass;
	}
	
}
