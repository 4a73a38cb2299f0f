/*
 * Ties the Scheduler singleton to the web application lifecycle and shows it on a page. As a
 * context listener, it creates the scheduler when the context starts and stops all its events when
 * the context is destroyed. As a servlet, it puts the scheduler into the request under "scheduler"
 * and forwards to scheduler.jsp. Each forward sets no-cache headers first, and dispatch failures
 * are logged rather than thrown.
 */
package pe.gob.sellarel.framework.util.scheduler;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SchedulerServlet extends HttpServlet implements
    ServletContextListener {

  private static final long serialVersionUID = -6479063661013559246L;

  private Log log = LogFactory.getLog(getClass());

  protected void service(HttpServletRequest request,
      HttpServletResponse response) throws ServletException, IOException {

    log.debug("service");

    request.setAttribute("scheduler", Scheduler.getInstance());

    forward("scheduler.jsp", request, response);
  }

  public void contextInitialized(ServletContextEvent evento) {
    log.debug("contextInitialized");
    // Called only for its side effect, so the timer starts at deployment instead of on the first
    // request.
    Scheduler.getInstance();
  }

  public void contextDestroyed(ServletContextEvent evento) {
    log.debug("contextDestroyed");
    // If no scheduler exists yet, this first builds and starts one and then stops it.
    Scheduler.getInstance().stopAllEvents();
  }

  void forward(String page, HttpServletRequest request,
      HttpServletResponse response) {
    nocache(response);
    try {
      // The leading slash makes the page path relative to the context root.
      RequestDispatcher rd = request.getRequestDispatcher(new StringBuffer("/")
          .append(page).toString());
      rd.forward(request, response);
    } catch (Exception ex) {
      // Only logged, so the client may get an empty response.
      log.error(
          new StringBuffer("error en forward a '").append(page).append("': ")
              .append(ex.toString()).toString(), ex);
    }
  }

  void respuesta(Object respuesta, HttpServletRequest request,
      HttpServletResponse response) {
    request.setAttribute("respuesta", respuesta);
    forward("respuesta.jsp", request, response);
  }

  void error(Throwable ex, HttpServletRequest request,
      HttpServletResponse response) {
    request.setAttribute("error", ex);
    forward("error.jsp", request, response);
  }

  void nocache(HttpServletResponse response) {
    response.setHeader("Pragma", "no-cache");
    response.setHeader("Cache-Control", "no-cache");
    // A date in the past marks the response as already expired.
    response.setHeader("Expires", "Thu, 01 Dec 1994 16:00:00 GMT");
  }
}
