package pe.gob.sellarel.framework.util.lang.junit;

import java.math.BigDecimal;

import junit.framework.TestCase;

import pe.gob.sellarel.framework.util.lang.Numero;

/**
 * Clase para el test de la clase Numero
 * @see pe.gob.sellarel.framework.util.lang.Numero
 */
public class NumeroTest extends TestCase {

	/**
	 * Constructor de <code>NumeroTest</code>.
	 */
	public NumeroTest() {
		super();
	}

	/**
	 * Test case para la generacion de string formateado para numeros decimales.
	 */
	public void testFormat(){
	}
		
	/** 
	 * Test para verificar numerosALetras
	 */
	public void testNumerosALetras(){
		// The values cover integer parts of four, five, six, ten and thirteen digits, each with
		// two decimals.
		BigDecimal d4525423198758P23 = new BigDecimal("4525423198758.23");
		BigDecimal d8758P45 = new BigDecimal("8758.45");
		BigDecimal d98758P83 = new BigDecimal("98758.83");
		BigDecimal d198758P86 = new BigDecimal("198758.86");
		BigDecimal d1111111111P99 = new BigDecimal("1111111111.99");
	
		// The results are only printed, with no assertions, so this test fails only if
		// numerosALetras throws.
		System.out.println(Numero.numerosALetras(d4525423198758P23));
		System.out.println(Numero.numerosALetras(d8758P45));
		System.out.println(Numero.numerosALetras(d98758P83));
		System.out.println(Numero.numerosALetras(d198758P86));
		System.out.println(Numero.numerosALetras(d1111111111P99));
		
	}
}
