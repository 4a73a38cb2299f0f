/*
 * Servlet whose only job is to configure Log4j at startup from its init parameters. logConfig
 * gives the file path: a name ending in .xml, in any case, selects DOMConfigurator, and any other
 * name selects PropertyConfigurator. If watchConfig equals true, ignoring case, Log4j reloads the
 * file when it changes, polling every timeWatch milliseconds when that parameter is given. Any
 * exception, including one from a missing logConfig or a non-numeric timeWatch, is printed and
 * rethrown as ServletException, so the container sees init fail.
 */
package pe.gob.sellarel.framework.util.log;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Clase para cargar configuraci&oacute;n de LOG para Jakarta Log4j
 */
public class LoggerConfiguration extends HttpServlet {

  private static final long serialVersionUID = -4048458117522259200L;

  public LoggerConfiguration(){
    super();
  }

  public void init(ServletConfig aConfig) throws ServletException {
    
    super.init(aConfig);
    try {
      // configuramos segun archivo
      String filePath = aConfig.getInitParameter("logConfig");
      String watch = aConfig.getInitParameter("watchConfig");
      String time = aConfig.getInitParameter("timeWatch");
      
      // Configuramos segun sea el XML o el Properties
      if(filePath.toUpperCase().endsWith(".XML")){
        if(watch != null && watch.equalsIgnoreCase("true")){
          if(time != null){
            DOMConfigurator.configureAndWatch(filePath, Long.parseLong(time));
          }else{
            DOMConfigurator.configureAndWatch(filePath);
          }
        }
        else{
          DOMConfigurator.configure(filePath);
        }
      }
      else{
        if(watch != null && watch.equalsIgnoreCase("true")){
          if(time != null){
            PropertyConfigurator.configureAndWatch(filePath, Long.parseLong(time));
          }else{
            PropertyConfigurator.configureAndWatch(filePath);
          }
        }
        else{
          PropertyConfigurator.configure(filePath);
        }
      }
    } catch (Exception e) {
        e.printStackTrace();
        throw new ServletException(e);
    }
  }
}
