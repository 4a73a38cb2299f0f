/*
 * Turns a 70-digit numeric name into a 45-character string in a 24-symbol alphabet, and turns it
 * back. To compress, the last 15 binary digits become a 5-digit decimal, giving 60 digits, and
 * endecString maps each 4-digit group to 3 symbols. Decompressing reverses both steps, mapping 3
 * symbols back to 4 digits. Any failed check returns "0". getInstance lazily creates one shared
 * instance, and the class holds no other state.
 */
package pe.gob.sellarel.framework.security;

public class Base24 {
	public static final int COMPRIME = 1;
	public static final int DESCOMPRIME = 0;
	public static final int BASE10A24 = 4;
	public static final int BASE24A10 = 3;
	public static final String CHARSBASE24 ="CM01K2D6B5AGI3EF9HN48L7J";
	private static Base24 instance;

	
public static Base24 getInstance()
  {
    if (instance == null) {
        // Synchronized this block so that there are no two 
        // different instances at any given time.
        synchronized (pe.gob.sellarel.framework.security.Base24.class) {
            if (instance == null) {
                instance = new Base24();
            }
        }
    }
    return instance;
  }	

/**
   * Comprime el nombre del archivo pdt segun formato seusa.
 	* 0-54 55 digitos, 55-69 15 digitos binarios.
 	* @param archivoPdt
 	* @return String con nombre de archivo pdt comprimido, "0", si hubo errores
 */
	public String comprimeNombrePDT(String archivoPdt){ 
		//fin_num corresponde a los ultimos 15 digitos
		if (archivoPdt.length()==70 && isNumeric(archivoPdt)){
		String fin_num = archivoPdt.substring(55,70);
		if (isBinary(fin_num)){	
			// Fifteen bits hold at most 32767, so padding to five digits fits, e.g.
			// "000000000000101" gives 5 and then "00005".
			String fin_base24=padL(String.valueOf(Integer.parseInt(fin_num,2)), 5, '0');
			if (fin_base24.length()==5){
				archivoPdt = archivoPdt.substring(0,55) + fin_base24;
				if(archivoPdt.length()==60){
					archivoPdt = endecString(archivoPdt,Base24.COMPRIME);
					if (archivoPdt.length()==45)
						return archivoPdt;	
				}
			}
		}
		}
		//return "0" if verifications fail
		return "0";
	}
	
	public String descomprimeNombrePDT(String archivoPdtComp){ 
		if (archivoPdtComp.length()==45 && isBase24(archivoPdtComp)){
			archivoPdtComp=endecString(archivoPdtComp,Base24.DESCOMPRIME); 
				//fin_base24 corresponde al ultimo corte de 5 digitos
				String fin_base24 = archivoPdtComp.substring(55,60);
				if (isNumeric(fin_base24) && fin_base24.length()==5){
					int fin_10= Integer.parseInt(fin_base24);
					// Values above 32767 cannot be written back as 15 binary digits, so they are
					// rejected.
					if (fin_10<=32767){
						String fin_bin = padL(Integer.toBinaryString(fin_10),15,'0');
						if (fin_bin.length()==15){
							archivoPdtComp = archivoPdtComp.substring(0,55) + fin_bin;
							if (archivoPdtComp.length()==70)
								return archivoPdtComp;
						}
					}
				}	 			
				//return "0" if verifications fail
		}
		return "0";
	}
	
	public String endecString(String cadena, int modo){
		String endecResult= "";
		int endecBase;
		if (modo==Base24.COMPRIME)
			endecBase =BASE10A24;
		else
			endecBase =BASE24A10;
		// The input length must be a multiple of endecBase or substring throws; 60/4 and 45/3 both
		// give 15 groups.
		for(int i=0;i<cadena.length();i+=endecBase)
		{
			endecResult+= encdecBase24(cadena.substring(i,i+endecBase), endecBase);
		}
		return endecResult;		
	}
	
	public String encdecBase24(String n, int base){
		if (base==BASE10A24){
			int base10=Integer.parseInt(n);
			String res ="";
			while(base10>=1)
			{
				// Digits are prepended, so the most significant comes first. An input of 0 leaves
				// res empty, and padding gives three copies of index 0, 'C'.
				res = CHARSBASE24.charAt(base10%24)+ res;     
				base10=base10/24;
			} 
			return padL(res,3,'C');
		}
		else {
			int base10=0;
			// Index 2 carries weight 1 and index 0 carries 576, e.g. indices 17, 8, 15 give
			// 17*576+8*24+15 = 9999.
			for(int i=2;i>=0;i--){
					base10+=Math.pow(24,2-i)*(CHARSBASE24.indexOf(n.charAt(i)));
			}
			return padL(String.valueOf(base10),4,'0');
		}
	}
	
	public boolean isBinary(String s) {
   	 for (int i = 0; i < s.length(); i++) {
   	 if ((s.charAt(i) != '0') && (s.charAt(i)!= '1')) 
   	 {
   	 return false;
   	 }
  	 }
   	 return true;
}
public boolean isNumeric(String s) {
    for (int i = 0; i < s.length(); i++) {
    if (!Character.isDigit(s.charAt(i))) return false;
   }
    return true;
} 
public String padL(String s, int tama, char simbolo) {
  String output = s;
  // Longer strings come back unchanged, which is why callers recheck lengths.
  if (s.length() < tama) 
  {
   for (int i = 0; i < tama - s.length(); i++)
    {
    output = simbolo+output;
    }
   }
 return output;  
}
	

public boolean isBase24(String s){
	for (int i=0; i<s.length();i++){
		if (CHARSBASE24.indexOf(s.charAt(i))==-1){
			return false;
		}
	}
	return true;
}
	
}
