package pe.gob.sellarel.framework.spring.util.initialization;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import pe.gob.sellarel.framework.spring.util.security.cifrador.AesEncDecImpl;

public class AESStartupBean {

	static {
		// The native library loads once, at class initialisation. If it cannot load,
		// initialisation fails and neither the constructor nor startup can run.
		System.loadLibrary("nsigad_aesjni"); //$NON-NLS-1$
		System.out.println("Se cargó la librería");
	}

   public AESStartupBean() {
      System.out.println("Constructor");
   }

  public String decryptStr(String stringToDecrypt, String key) 
  {    
      return AesEncDecImpl.decryptStr(stringToDecrypt, key);
  }
	public static void main(String[] args) {
		
	}

	/**
	 * Binds a new AesEncDecImpl under jndi/aes on this server only. A name already bound makes
	 * bind throw a NamingException, which is only printed.
	 */
	public static void startup()
	{
		String nombreJNDIObjetoRemoto = "jndi/aes";
		
		Context ctx = null;

		/* Definimos los atributos del constructor para que el bean
		 * no se replique en los demas servidores del cluster:
		 */
		Hashtable ht = new Hashtable();
		ht.put("weblogic.jndi.replicateBindings", "false");
		
		/* Se captura el contexto del servidor Weblogic, este es clave para poder publicar en el JNDI
		 * el objeto remoto:
		 */

		try
		{
			ctx = new InitialContext(ht);
			
			AesEncDecImpl beanAes = new AesEncDecImpl();
			
			ctx.bind(nombreJNDIObjetoRemoto, beanAes);

		} catch (NamingException e1) { e1.printStackTrace(); }
		finally
		{
			// The context is closed whether or not bind succeeded. Close failures are only
			// printed.
			try {
				if (null != ctx)
				{
					ctx.close();
					ctx = null;
				}
			}
			catch (NamingException ne1) { ne1.printStackTrace(); }
		}
	}

}
