package pe.gob.sellarel.framework.spring.util.lang;

public class Hex {

	/**
	* Metodo que convierte cadena en ASCII a a hexadecimal.
	* @param aStr Cadena en ASCII.
	* @return Valor de la cadena en hexadecimal.
	*/
	public static String getAscToHex(String aStr)	{
		return getByteToHex(aStr.getBytes());
	}
	
	/**
	 * Metodo que convierte Byte a a Hexadecimal.
	 * @param aBuf Cadena en Byte.
	 * @return Valor de la cadena en Hexadecimal.
 	*/
	public static String getByteToHex(byte[] aBuf) {
		int x;
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i< aBuf.length; i++) {
			// toHexString of a byte 0..15 gives one digit, so pad with 0; negatives give eight
			// digits and need none.
			if (String.valueOf(Integer.toHexString(aBuf[i])).length()< 2		)
			strBuf.append("0");
			//valor "x" retorna una cadena en hexadecimal no retornara NEGATIVO.
			//x=Rango Menor >=0<=255 Rango Mayor "d"
			x=(aBuf[i]+256)%256;
			strBuf.append(Integer.toHexString(x));
		}
		return strBuf.toString();
	}
	
	/**
	 * Metodo que convierte Byte a a ACSII.
	 * @param aBuf Cadena en Byte.
	 * @return Valor de la cadena en ASCII.
 	*/
	public static String getByteToAsc(byte[] aBuf) {
		return getHexToAsc(getByteToHex(aBuf));
	}

	/**
	 * Metodo que convierte Hexadecimal a a Asc.
	 * @param strBuf Cadena en Hexadecimal.
	 * @return Valor de la cadena en ASCII.
 	*/
	public static String getHexToAsc(String strBuf) {
		int i=0;
		StringBuffer strTxt = new StringBuffer();
		// Each two digits become one char 0..255; an odd final digit is ignored.
		for( i=0;i< strBuf.length()/2;i++) {
			strTxt.append((char)Integer.parseInt(strBuf.substring(i*2,i*2+2),16));
		}
		
		return strTxt.toString();
	}
	
	/**
	 * Metodo que convierte Hexadecimal a a Byte.
	 * @param strBuf Cadena en Hexadecimal.
	 * @return Valor de la cadena en Byte.
 	*/
	public static byte[] getHexToByte(String strBuf) {
		int i=0;
		byte[] arrBuf = new byte[strBuf.length()/2];
		for( i=0;i< strBuf.length()/2;i++) {
			//valor "x" retorna una cadena en Byte no retornara NEGATIVO.
			//x=Rango Menor >=0<=255 Rango Mayor "d"
			arrBuf[i]=(byte)((Integer.parseInt(strBuf.substring(i*2,i*2+2),16)+256)%256);
		}
		
		return arrBuf;
	}

}
