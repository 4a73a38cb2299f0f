package pe.gob.sellarel.framework.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet base: todo pedido, de cualquier metodo, se atiende en procesa con la sesion del usuario.
 */
public abstract class ServletAbstract extends HttpServlet {

	protected void service(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		procesa(request, response, request.getSession());
	}

	public abstract void procesa(HttpServletRequest request, HttpServletResponse response, HttpSession session)
		throws ServletException, IOException;
}
