package pe.gob.sellarel.framework.spring.web.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.servlet.view.AbstractView;

public class HtmlView extends AbstractView {

	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * AbstractView starts with an ISO-8859-1 content type, so the UTF-8 default is set here.
	 */
	public HtmlView() {
		setContentType("text/html;charset=utf-8");
	}

	/**
	 * Sets the content type (defaulting to UTF-8 HTML), disables caching and
	 * writes the model's "html" entry to the HTTP response.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void renderMergedOutputModel(Map model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The default is stored on the view itself, so later renders reuse it.
		if (StringUtils.isEmpty(getContentType()))  
			setContentType("text/html;charset=utf-8");
		// Must precede getWriter(), which fixes the writer's charset.
		response.setContentType(getContentType());
		response.setHeader("Cache-Control", "no-cache");
		// The model needs a non-null "html" entry, or toString() throws before anything is
		// written.
		response.getWriter().write(model.get("html").toString());
		log.debug("Devolviendo html : "+model.get("html").toString());
	}
}
