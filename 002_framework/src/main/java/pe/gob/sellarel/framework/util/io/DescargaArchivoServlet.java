package pe.gob.sellarel.framework.util.io;

import java.io.IOException;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.core.bean.MensajeBean;
import pe.gob.sellarel.framework.core.pattern.DynaBean;
import pe.gob.sellarel.framework.core.pattern.ServiceLocator;
import pe.gob.sellarel.framework.core.pattern.ServiceLocatorException;
import pe.gob.sellarel.framework.util.io.factory.DescargaFactory;
import pe.gob.sellarel.framework.util.io.interfaz.Descarga;

public class DescargaArchivoServlet extends HttpServlet {
  
  private Log log = LogFactory.getLog(this.getClass());

  //datasources
  private DataSource dcpdtinternet;
  private DataSource dcrfisca;

  public DescargaArchivoServlet() {
    super();
  }

  /**
   * Carga los datasource para acceder a la tabla donde se encuentran los datos.
   */
  public void init() throws ServletException{
    super.init();
    try{
      //carga directa de los data sources
      ServiceLocator sl = ServiceLocator.getInstance();
      dcpdtinternet = sl.getDataSource("java:comp/env/jdbc/dcpdtinternet");
      dcrfisca = sl.getDataSource("java:comp/env/jdbc/dcrfisca");
    }catch (ServiceLocatorException e) {
      throw new ServletException(e.getMessage());
    }
  }

  /**
   * Implementa el servicio para descargar archivos desde una tabla identificado por su id.<br>
   * Obtiene de la <tt>httpservletrequest</tt> la información del archivo a descargar para luego
   * generar la respuesta con los datos del archivo. Si no se ubica el archivo se muestra un mensaje de error.
   * @param request el pedido requerido por el programa que invoca al servlet
   * @param response la respuesta que genera el servlet
   * @throws ServletException
   * @throws IOException
   */
  protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    MensajeBean bean;
    DynaBean params= new DynaBean( request);
    RequestDispatcher dispatcher;
    if(params.isSet("data0_num_id")){
      int sistema= 0;
      if(params.isSet("data0_sis_id"))
        sistema= params.getInt("data0_sis_id");
      int modeloDescarga= 0;
      if(params.isSet("data0_sis_mo"))
          modeloDescarga= params.getInt("data0_sis_mo");
      
      DescargaFactory f = new DescargaFactory();
      Descarga descargador = f.getDescargador(sistema, modeloDescarga);
      DataSource ds = null;
      if(sistema == DescargaFactory.TEMPORAL){
         ds = dcpdtinternet;  
      }else if(sistema == DescargaFactory.FISCALIZACION){
         ds = dcrfisca;  
      }else if(sistema == 1010){
         ds = dcrfisca;
      }
      Map datos = descargador.descargar(ds, params.getInt("data0_num_id"), response);
      if(datos == null){
        bean = new MensajeBean();
        bean.setError( true);
        bean.setMensajeerror("No se ha ubicado el archivo que se desea descargar");
        bean.setMensajesol("El archivo no esta vigente o no existe, por favor vuelva a ejecutar la opción que genero el archivo");
        request.setAttribute("beanM", bean);
        dispatcher= getServletContext().getRequestDispatcher("/PagM.jsp");
        dispatcher.forward( request, response);    
      }
    } else{
      bean = new MensajeBean();
      bean.setError( true);
      bean.setMensajeerror("No se ha indicado el ID del archivo a descargar");
      bean.setMensajesol("El archivo no esta vigente o no existe, por favor vuelva a ejecutar la opción que genero el archivo");
      request.setAttribute("beanM", bean);
      dispatcher= getServletContext().getRequestDispatcher("/PagM.jsp");
      dispatcher.forward( request, response);    
    }
  }
}
