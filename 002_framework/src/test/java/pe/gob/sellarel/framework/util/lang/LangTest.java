package pe.gob.sellarel.framework.util.lang;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import pe.gob.sellarel.framework.spring.util.dao.ibatis.ContribuyenteBean;

public class LangTest {

	@Test
	public void beanDesdeYHaciaMapa() throws Exception {
		Map m = new HashMap();
		m.put("ruc", "20100000001");
		m.put("nombre", "EMPRESA");
		m.put("otro", new Integer(1));
		ContribuyenteBean bean = (ContribuyenteBean) Bean.convertFromMap(m, new ContribuyenteBean());
		assertEquals("EMPRESA", bean.getNombre());
		m.remove("otro");
		assertEquals(m, Bean.convertToMap(bean));
		bean = (ContribuyenteBean) pe.gob.sellarel.framework.spring.util.lang.Bean.convertFromMap(m, new ContribuyenteBean());
		assertEquals("20100000001", bean.getRuc());
		assertEquals(m, pe.gob.sellarel.framework.spring.util.lang.Bean.convertToMap(bean));
	}

	@Test
	public void ordenPorUnaYVariasLlaves() {
		List lista = new ArrayList();
		lista.add(fila("B", "ana", new Integer(3)));
		lista.add(fila("A", "beto", null));
		lista.add(fila("B", "carla", new Integer(1)));
		lista.add(fila("A", "dora", new Integer(2)));
		Ordenamiento.sort(lista, "edad");
		assertEquals("[beto, carla, dora, ana]", nombres(lista));
		Ordenamiento.sort(lista, "edad 0");
		assertEquals("[ana, dora, carla, beto]", nombres(lista));
		Ordenamiento.sort(lista, new String[] { "area", "nombre 0" });
		assertEquals("[dora, beto, carla, ana]", nombres(lista));
	}

	private static Map fila(String area, String nombre, Integer edad) {
		Map m = new HashMap();
		m.put("area", area);
		m.put("nombre", nombre);
		m.put("edad", edad);
		return m;
	}

	private static String nombres(List lista) {
		List nombres = new ArrayList();
		for (int i = 0; i < lista.size(); i++) {
			nombres.add(((Map) lista.get(i)).get("nombre"));
		}
		return nombres.toString();
	}
}
