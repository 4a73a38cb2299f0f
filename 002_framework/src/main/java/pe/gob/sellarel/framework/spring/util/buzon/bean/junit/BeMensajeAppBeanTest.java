/*
 * Fills a map with sample message fields, passes it to BeMensajeAppBean.setContenidoMensaje and
 * prints what getMsj_mensaje returns; it asserts nothing, so it passes unless the bean throws.
 */
package pe.gob.sellarel.framework.spring.util.buzon.bean.junit;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.spring.util.buzon.bean.BeMensajeAppBean;

public class BeMensajeAppBeanTest extends TestCase {

	public void testSetContenidoMensaje() {
		Map m = new HashMap();
		
		m.put("nombre", "EMPRESA EJEMPLO S A");
		m.put("fecha_emision", "04/10/2012");
		m.put("cod_usuario", "[20000000001]");
		m.put("tip_usuario", "1");
		m.put("des_asunto", "Mensaje de DesafectaciÃ³n de la Centa Corriente");
		// One key is given an empty value while the others are filled.
		m.put("mto_saldoopera", "");
		m.put("numruc", "20000000001");
		m.put("des_monto", "Otros");
		m.put("num_ctacte", "201150091070200001");
		m.put("doc_afecta", "118-2012-21-000121");
		m.put("mto_dolar", "11842");
		
		BeMensajeAppBean bean = new BeMensajeAppBean();
		bean.setContenidoMensaje(m);	
		
		System.out.println(bean.getMsj_mensaje());
	}

}
