package pe.gob.sellarel.framework;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Lo que un main imprime en la salida estandar. */
public final class SalidaEstandar {

	private SalidaEstandar() {
	}

	public static String de(Runnable r) {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			r.run();
		} finally {
			System.setOut(original);
		}
		return out.toString();
	}
}
