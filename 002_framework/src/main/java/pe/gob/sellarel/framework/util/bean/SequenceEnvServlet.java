/*
 * A servlet on ServletAbstract whose init only passes the config to the parent and whose procesa
 * handler has an empty body.
 */
package pe.gob.sellarel.framework.util.bean;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import pe.gob.sellarel.framework.core.servlet.ServletAbstract;

public class SequenceEnvServlet extends ServletAbstract{

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
    }

	/**
	 * Receives the request, response and session but writes nothing to the response.
	 */
	public void procesa(
		HttpServletRequest request,
		HttpServletResponse response,
		HttpSession session)
		throws ServletException, IOException {
	}
}
