/*
 * Renders, as a JSP tag, a cascading department/province/district picker made of hidden code
 * fields, three labelled selects and a script. Only the department select is filled on the server,
 * from the list ParamDAO returns for id_dptos. The province and district selects start with one
 * empty option, and their onChange handlers call the page functions cargaProv, cargaDist and
 * activadistrito with element references built from postfijo. The value attribute preselects
 * codes, and the emitted autoselect function replays the department and province handlers.
 */
package pe.gob.sellarel.framework.web.taglib;

import java.util.ArrayList;

import javax.servlet.jsp.JspException;

import pe.gob.sellarel.framework.core.bean.ParamBean;
import pe.gob.sellarel.framework.util.cache.dao.ParamDAO;
import pe.gob.sellarel.framework.util.lang.Cadena;

public class UbigeoTag extends TagAbstract {
	
	private static final long serialVersionUID = -8603497437688345908L;

	/**
	 * Parameter key handed to ParamDAO.buscar to fetch the department list.
	 */
	private String id_dptos = "recaudaprm030";
	private String trClass = "bg";
	private String tdClass = "bgn";
	private String selectClass = "bg";
	private String width = "20%";
	/**
	 * Parsed with Integer.parseInt on every render and passed to buscar; a non-numeric value
	 * raises NumberFormatException, which ends as a JspException.
	 */
	private String type = "1";
	/**
	 * Comma-separated codes used for preselection, e.g. "15,01,03"; each later part is appended to
	 * the earlier ones to form the full province and district codes.
	 */
	private String value = "";
	/**
	 * Only the exact string "vertical" puts each field on its own table row; any other value keeps
	 * all three fields in one row.
	 */
	private String orientacion = "vertical";
	/**
	 * Suffix appended to every element name, id and document.all reference, so two instances on
	 * one page need different suffixes to keep their names apart.
	 */
	private String postfijo = "";

	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b becomes a&lt;b; null stays
	 * null. Here it is applied only to the hidden-field values.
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

	
	/**
	 * Builds the whole markup as one string and prints it once; returning SKIP_BODY means any tag
	 * body is ignored.
	 */
	public int doStartTag() throws JspException {
		String html = "";
		// js1 is the department onChange handler and is reused inside autoselect, so its text must
		// stay a complete script statement.
		String js1 = new StringBuffer("cargaProv('document.all.dpto").append(postfijo)
			.append("','document.all.dist").append(postfijo)
			.append("','document.all.prov").append(postfijo)
			.append("','document.all.coddpto").append(postfijo)
			.append("','document.all.codprov").append(postfijo)
			.append("',document.all.dpto").append(postfijo).append(".value,1)").toString();
		
		String js2 = new StringBuffer("cargaDist('document.all.prov").append(postfijo)
			.append("','document.all.dist").append(postfijo)
			.append("','document.all.codprov").append(postfijo)
			.append("','document.all.coddist").append(postfijo)
			.append("', document.all.prov").append(postfijo).append(".value)").toString();
		
		String js3 = new StringBuffer("activadistrito('document.all.dist").append(postfijo)
			.append("','document.all.coddist").append(postfijo)
			.append("', document.all.dist").append(postfijo).append(".value)").toString();
		try{
			// The result is cast to ArrayList and its elements to ParamBean; a null list leaves
			// the department select with only the empty option.
			ArrayList dpto = (ArrayList)new ParamDAO().buscar(id_dptos, Integer.parseInt(type), ParamDAO.LIST);
			if(log.isDebugEnabled()) {
				log.debug(new StringBuffer("dpto : ").append(dpto).append(" value ").append(value).toString());
			}
			String coddpto = "";
			String codprov = "";
			String coddist = "";
			if (value!= null && value.length()>0){
				// A trailing comma is added before splitting when the trimmed value lacks one; the
				// test trims, but the concatenation uses the untrimmed value.
				String[] cods = Cadena.split(!value.trim().endsWith(",") ? value.concat(",") : value,',');
				log.debug(new StringBuffer("defaults..").append(cods).append(" ").append(cods.length).toString());
				if (cods.length > 0) {
					coddpto = cods[0];
				}
				if (cods.length > 1) {
					// Codes accumulate: with value "15,01,03" this gives coddpto "15", codprov
					// "1501" and coddist "150103"; with only "15" the other two stay empty.
					codprov = new StringBuffer(String.valueOf(coddpto)).append(cods[1]).toString();
				}
				if (cods.length > 2) {
					coddist = new StringBuffer(String.valueOf(codprov)).append(cods[2]).toString();
				}
			}
			// These hidden fields are the elements whose references js1, js2 and js3 pass to the
			// page functions.
			html = html.concat(new StringBuffer("<input type='hidden' name='coddpto").append(postfijo).append("' value='").append(escapeHtml(coddpto)).append("'>").toString());
			html = html.concat(new StringBuffer("<input type='hidden' name='codprov").append(postfijo).append("' value='").append(escapeHtml(codprov)).append("'>").toString());
			html = html.concat(new StringBuffer("<input type='hidden' name='coddist").append(postfijo).append("' value='").append(escapeHtml(coddist)).append("'>").toString());

			html = html.concat(new StringBuffer("<tr class='").append(trClass)
				.append("'><td class='").append(tdClass)
				.append("' align='left' width='").append(width)
				.append("'><strong>Departamento : </strong></td>").toString());
			html = html.concat("<td align='left'>");
			html = html.concat(new StringBuffer("<select id='dpto").append(postfijo)
				.append("' class='").append(selectClass)
				.append("' name='dpto").append(postfijo)
				.append("' onChange=\"").append(js1).append("\">").toString());
			html = html.concat("<option value=''></option>");
			if(dpto != null){
				log.debug(new StringBuffer("dptos : ").append(dpto.size()).toString());
				for(int i = 0; i<dpto.size();i++){
					// An option is marked selected when its codigo, after trimming, equals coddpto
					// exactly; coddpto itself is not trimmed.
					html = html.concat(new StringBuffer("<option value='").append(((ParamBean)dpto.get(i)).getCodigo().trim()).toString())
						.concat("'")
						.concat( ( ((ParamBean)dpto.get(i)).getCodigo().trim().equals(coddpto) ? " selected " : ""))
						.concat(">").concat(((ParamBean)dpto.get(i)).getDescripcion().trim()).concat("</option>");
				}
			}
			html = html.concat("</select></td>");
			// In vertical layout the department row closes here and a new row opens, so each
			// label/select pair gets its own row.
			if("vertical".equals(orientacion)){
				html = html.concat("</tr>");
				html = html.concat(new StringBuffer("<tr class='").append(trClass).append("'>").toString());
			}
			html = html.concat(new StringBuffer("<td class='").append(tdClass).append("' align='left'><strong>Provincia : </strong></td>").toString());
			html = html.concat("<td>");
			html = html.concat(new StringBuffer("<select id='prov").append(postfijo)
				.append("' class='").append(selectClass)
				.append("' name='prov").append(postfijo)
				.append("' onChange=\"").append(js2).append("\">").toString());
			// The province select is sent with only an empty option; any further options must come
			// from client-side code.
			html = html.concat("<option value=''></option>");
			html = html.concat("</select></td>");
			if("vertical".equals(orientacion)){
				html = html.concat("</tr>");
				html = html.concat(  new StringBuffer("<tr class='").append(trClass).append("'>").toString());
			}
			html = html.concat(new StringBuffer("<td class='").append(tdClass).append("' align='left'><strong>Distrito : </strong></td>").toString());
			html = html.concat("<td>");
			html = html.concat(new StringBuffer("<select id='dist").append(postfijo)
				.append("' class='").append(selectClass)
				.append("' name='dist").append(postfijo)
				.append("' onChange=\"").append(js3).append("\">").toString());
			html = html.concat("<option value=''></option>");
			html = html.concat("</select></td></tr>");
			// Defines autoselect plus postfijo, which runs js1 and then js2. Nothing in this
			// markup calls it, so the page must invoke it.
			html = html.concat("<script languaje=\"JavaScript\">");
			html = html.concat(new StringBuffer("function autoselect").append(postfijo).append("(){").toString())
				.concat(js1)
				.concat(";")
				.concat(js2)
				.concat(";")
				.concat("}")
				.concat("</script>");
			print(html);
		}catch (Exception e) {
			e.printStackTrace();
			log.error("Error en UbigeoTag", e);
			throw new JspException(e.getMessage());
		}
		return SKIP_BODY;
	}

	/**
	 * @return Returns the selectClass.
	 */
	public String getSelectClass() {
		return selectClass;
	}
	/**
	 * @param selectClass The selectClass to set.
	 */
	public void setSelectClass(String selectClass) {
		this.selectClass = selectClass;
	}
	/**
	 * @return Returns the tdClass.
	 */
	public String getTdClass() {
		return tdClass;
	}
	/**
	 * @param tdClass The tdClass to set.
	 */
	public void setTdClass(String tdClass) {
		this.tdClass = tdClass;
	}
	/**
	 * @return Returns the trClass.
	 */
	public String getTrClass() {
		return trClass;
	}
	/**
	 * @param trClass The trClass to set.
	 */
	public void setTrClass(String trClass) {
		this.trClass = trClass;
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
	 * @return Returns the postfijo.
	 */
	public String getPostfijo() {
		return postfijo;
	}
	/**
	 * @param postfijo The postfijo to set.
	 */
	public void setPostfijo(String postfijo) {
		this.postfijo = postfijo;
	}
}
