/*
 * Reversibly scrambles a digit string into an uppercase hexadecimal token and back, using two
 * schemes: cifra/descifra for an 11-digit value and cifra2/descifra2 for an 8-digit one. Each
 * encoder draws two two-digit seeds from the shared Random, derives two three-digit keys from
 * them, and XORs the digits in four stages. Between stages it regroups the text into two- or
 * three-hex-digit blocks. The seeds are written into the token, reversed, at both ends, so a
 * decoder needs no state: it reads them back and runs the XOR stages in reverse order. Because XOR
 * undoes itself, every block width and offset in a decoder must mirror its encoder exactly.
 */
package pe.gob.sellarel.framework.spring.util.security;

import java.text.DecimalFormat;
import java.util.Random;

import pe.gob.sellarel.framework.util.date.FechaBean;

/**
 * Clase para la encriptacion de ruc
 *
 */

public class RUCCipher {
   /**
    * Seed source for both encoders; the decoders never read it, so a token can be decoded by any
    * instance.
    */
   private Random random;

   public RUCCipher() {
      super();
      FechaBean fh = new FechaBean();
      // The FechaBean text for pattern SSSssmmhh must be a plain number, or Long.parseLong throws
      // NumberFormatException and the constructor fails.
      random = new Random(Long.parseLong(fh.getFormatDate("SSSssmmhh")));
   }

   /**
    * Metodo para cifrar un ruc pasado como parametro
    * @param ruc ruc a cifrar
    * @return resultado del proceso de cifrado en formato String.
    */
   public String cifra(String ruc) {
      // Expects ruc as an 11-character digit string: the first ten are read as decimal pairs and
      // the eleventh is carried along; a shorter value makes the substring calls throw.
      StringBuffer sb_res = new StringBuffer();
      StringBuffer sb_ruc = new StringBuffer();
      StringBuffer sb_it1 = new StringBuffer();
      StringBuffer sb_it2 = new StringBuffer();
      StringBuffer sb_it3 = new StringBuffer();
      StringBuffer sb_it4 = new StringBuffer();
      StringBuffer sb_x = null;
      StringBuffer sb_hex = null;
      StringBuffer sb_x_hex = null;

      DecimalFormat df = new DecimalFormat("00");
      int semilla4 = 0;
      int semilla3 = 0;

      int semilla1 = 0;
      int semilla2 = 0;

      // nextInt(99) yields 0..98 and values under 10 are redrawn, so semilla1 is 10..98 and always
      // formats to exactly two digits, which the fixed-width token layout relies on.
      do {
         semilla1 = random.nextInt(99);
      }
      while (semilla1 < 10);

      // semilla2 ends in 15..87; since it is below 128, XOR with a decimal pair 0..99 stays below
      // 128 and fits in two hex digits.
      do {
         semilla2 = random.nextInt(88);
      }
      while (semilla2 < 15);

      sb_ruc.append(ruc);

      // semilla3 is the last three and semilla4 the first three digits of the four-digit
      // concatenation: seeds 42 and 37 give "4237", so semilla3 = 237 and semilla4 = 423. Both are
      // under 4096, so XOR with a three-hex-digit block still fits in three digits.
      semilla3 = Integer.parseInt(new StringBuffer(df.format(semilla1)).append(
               df.format(semilla2)).substring(1));

      semilla4 = Integer.parseInt(new StringBuffer(df.format(semilla1)).append(
               df.format(semilla2)).substring(0, 3));

      //instruccion 1
      StringBuffer v1;
      // Stage 1 XORs each decimal pair with semilla2 and writes it as two hex digits; for the pair
      // "20" and semilla2 = 37, 20 ^ 37 = 49, written "31".
      for (int i = 0; i < 10; i = i + 2) {
         v1 = new StringBuffer(Integer.toHexString(semilla2
                  ^ Integer.parseInt(sb_ruc.substring(i, i + 2))));
         if (v1.length() == 1) {
            v1.insert(0, 0);
         }
         sb_it1.append(v1);
      }
      // The eleventh digit is appended unchanged, so sb_it1 has eleven characters: ten hex digits
      // plus one decimal digit, which also parses as hex.
      sb_it1.append(sb_ruc.substring(10));

      //instruccion 2
      sb_it2.append(sb_it1.substring(0, 1));
      // Stage 2 keeps the first character of sb_it1 and XORs the pairs at offsets 1, 3, 5, 7 and 9
      // with semilla1; the last of these pairs takes in the appended digit.
      for (int i = 1; i < 10; i = i + 2) {
         sb_hex = new StringBuffer(Integer.toHexString(semilla1
                  ^ Integer.parseInt(sb_it1.substring(i, i + 2), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_it2.append(sb_hex);
      }
      // The first and last characters of sb_it2 fall outside stage 3's blocks, so they are joined
      // into one byte and XORed with semilla1.
      sb_x = new StringBuffer(sb_it2.substring(0, 1)).append(sb_it2
               .substring(10));
      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }

      //instruccion 3
      sb_it3.append(sb_x_hex.substring(0, 1));
      // Stage 3 begins with the first hex digit of that byte. It then XORs the blocks at 1, 4 and
      // 7 (sb_it2[1..9]) with semilla3, padded to three digits, and ends with the byte's second
      // digit, giving eleven characters.
      for (int i = 1; i < 10; i = i + 3) {
         sb_hex = new StringBuffer(Integer.toHexString(semilla3
                  ^ Integer.parseInt(sb_it2.substring(i, i + 3), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
            sb_hex.insert(0, 0);
         }
         if (sb_hex.length() == 2) {
            sb_hex.insert(0, 0);
         }
         sb_it3.append(sb_hex);
      }
      sb_it3.append(sb_x_hex.substring(1));
      // The last two characters fall outside stage 4's three blocks, so they are XORed with
      // semilla1 on their own and appended after those blocks.
      sb_x = new StringBuffer(sb_it3.substring(9));
      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }

      //instruccion 4
      for (int i = 0; i < 9; i = i + 3) {
         // Stage 4 XORs the blocks at 0, 3 and 6 with semilla4; the double pad makes a one-digit
         // result three wide, so 0x5 becomes "005".
         sb_hex = new StringBuffer(Integer.toHexString(semilla4
                  ^ Integer.parseInt(sb_it3.substring(i, i + 3), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
            sb_hex.insert(0, 0);
         }
         if (sb_hex.length() == 2) {
            sb_hex.insert(0, 0);
         }
         sb_it4.append(sb_hex);
      }
      sb_it4.append(sb_x_hex);

      //semillaitas 1 y 2 al inicio y final respectivamente 
      sb_res.append(new StringBuffer(df.format(semilla1)).reverse()).append(
               sb_it4).append(new StringBuffer(df.format(semilla2)).reverse());

      // The token has 15 characters: semilla1 reversed, the 11 stage-4 characters, then semilla2
      // reversed, so seeds 42 and 37 give "24…73". Uppercase is fine because base-16 parseInt
      // accepts either case.
      return sb_res.toString().toUpperCase();
   }

   /**
    * Metodo para descifrar un numero tributario
    * @param cifrado ruc cifrado en formato String
    * @return ruc descifrado
    */
   public String descifra(String cifrado) {
      StringBuffer sb_ruc = new StringBuffer();
      StringBuffer sb_it1 = new StringBuffer();
      StringBuffer sb_it2 = new StringBuffer();
      StringBuffer sb_it3 = new StringBuffer();
      // Expects cifra's 15-character layout: characters 2..12 are the body, and the first two and
      // last two are the reversed seeds.
      StringBuffer sb_it4 = new StringBuffer(cifrado.substring(2, 13));
      StringBuffer sb_x;
      StringBuffer sb_hex = null;
      StringBuffer sb_x_hex;

      DecimalFormat df = new DecimalFormat("00");
      // Reversing the ends restores the seeds, and semilla3 and semilla4 are then rebuilt exactly
      // as cifra built them.
      int semilla1 = Integer.parseInt(new StringBuffer(cifrado
               .substring(0, 2)).reverse().toString());
      int semilla2 = Integer.parseInt(new StringBuffer(cifrado.substring(13))
               .reverse().toString());

      int semilla3 = Integer.parseInt(new StringBuffer(df.format(semilla1))
               .append(df.format(semilla2)).substring(1));
      int semilla4 = Integer.parseInt(new StringBuffer(df.format(semilla1))
               .append(df.format(semilla2)).substring(0, 3));

      //instruccion 1
      for (int i = 0; i < 9; i = i + 3) {
         // Undoes stage 4: XOR with semilla4 restores sb_it3[0..8], and the trailing two
         // characters XORed with semilla1 restore sb_it3[9..10].
         sb_hex = new StringBuffer(Integer.toHexString(semilla4
                  ^ Integer.parseInt(sb_it4.substring(i, i + 3), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
            sb_hex.insert(0, 0);
         }
         if (sb_hex.length() == 2) {
            sb_hex.insert(0, 0);
         }
         sb_it3.append(sb_hex);
      }
      sb_x = new StringBuffer(sb_it4.substring(9));
      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }
      sb_it3.append(sb_x_hex);

      //instruccion 2
      for (int i = 1; i < 10; i = i + 3) {
         // Undoes stage 3 block by block with semilla3, rebuilding sb_it2[1..9].
         sb_hex = new StringBuffer(Integer.toHexString(semilla3
                  ^ Integer.parseInt(sb_it3.substring(i, i + 3), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
            sb_hex.insert(0, 0);
         }
         if (sb_hex.length() == 2) {
            sb_hex.insert(0, 0);
         }
         sb_it2.append(sb_hex);
      }
      // The first and last characters of sb_it3 hold the byte that carried the first and last
      // characters of sb_it2; XOR with semilla1 recovers them for the front and the end.
      sb_x = new StringBuffer(sb_it3.substring(0, 1)).append(sb_it3
               .substring(10));
      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }
      sb_it2.insert(0, sb_x_hex.substring(0, 1));
      sb_it2.append(sb_x_hex.substring(1));

      //instruccion 3   
      for (int i = 1; i < 10; i = i + 2) {
         // Undoes stage 2 on the pairs at 1..9 with semilla1, then puts back the first character
         // that stage 2 left unchanged.
         sb_hex = new StringBuffer(Integer.toHexString(semilla1
                  ^ Integer.parseInt(sb_it2.substring(i, i + 2), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_it1.append(sb_hex);
      }
      sb_it1.insert(0, sb_it2.substring(0, 1));

      //instruccion 4
      for (int i = 0; i < 10; i = i + 2) {
         // Undoes stage 1: XOR with semilla2 and printing in decimal, padded to two digits,
         // restores each pair, e.g. 0x31 ^ 37 = 20.
         sb_hex = new StringBuffer(Integer.toString(semilla2
                  ^ Integer.parseInt(sb_it1.substring(i, i + 2), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_ruc.append(sb_hex);
      }
      // The last character of sb_it1, recovered in the previous step, is the original eleventh
      // digit.
      sb_ruc.append(sb_it1.substring(10));

      return sb_ruc.toString();
   }

   //cifrado nivel 2
   public String cifra2(String ruc) {
      StringBuffer sb_res = new StringBuffer();
      StringBuffer sb_ruc = new StringBuffer();
      StringBuffer sb_it1 = new StringBuffer();
      StringBuffer sb_it2 = new StringBuffer();
      StringBuffer sb_it3 = new StringBuffer();
      StringBuffer sb_it4 = new StringBuffer();
      StringBuffer sb_x = null;
      StringBuffer sb_x_hex = null;

      StringBuffer sb_hex = null;

      DecimalFormat df = new DecimalFormat("00");

      int semilla1 = 0;
      int semilla2 = 0;
      int semilla3 = 0;
      int semilla4 = 0;

      do {
         semilla1 = random.nextInt(99);
      }
      while (semilla1 < 10);

      do {
         semilla2 = random.nextInt(88);
      }
      while (semilla2 < 15);

      semilla3 = Integer.parseInt(new StringBuffer(df.format(semilla1)).append(
               df.format(semilla2)).substring(1));

      semilla4 = Integer.parseInt(new StringBuffer(df.format(semilla1)).append(
               df.format(semilla2)).substring(0, 3));

      // Expects eight digits: descifra2 rebuilds exactly eight, and stage 1 joins the first digit
      // with the digits from index 7 on, which forms a two-digit pair only at that length.
      sb_ruc.append(ruc);

      //instruccion 1
      String v1 = Integer.toHexString(semilla2
               ^ Integer.parseInt(sb_ruc.substring(0, 1).concat(sb_ruc
                        .substring(7))));
      // The outer pair (first and eighth digits) becomes two hex digits that are put at the two
      // ends of sb_it1. The inner pairs at 1, 3 and 5 fill the middle, giving eight hex digits.
      if (v1.length() == 1) {
         v1 = "0".concat(v1);
      }

      sb_it1.append(v1.substring(0, 1));
      for (int i = 1; i < 7; i = i + 2) {
         sb_hex = new StringBuffer(Integer.toHexString(semilla2
                  ^ Integer.parseInt(sb_ruc.substring(i, i + 2))));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_it1.append(sb_hex);
      }
      sb_it1.append(v1.substring(1));

      //instruccion 2
      for (int i = 0; i < 8; i = i + 2) {
         // Stage 2 XORs all four pairs of sb_it1 with semilla1; unlike cifra, there is no offset.
         sb_hex = new StringBuffer(Integer.toHexString(semilla1
                  ^ Integer.parseInt(sb_it1.substring(i, i + 2), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_it2.append(sb_hex);
      }
      // Characters 3 and 7 of sb_it2 lie outside the blocks 0..2 and 4..6 that are XORed with
      // semilla3, so they are joined and XORed with semilla1, and one result digit is placed after
      // each block.
      sb_x = new StringBuffer(sb_it2.substring(3, 4).concat(sb_it2
               .substring(7)));

      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }

      sb_hex = new StringBuffer(Integer.toHexString(semilla3
               ^ Integer.parseInt(sb_it2.substring(0, 3), 16)));

      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it3.append(sb_hex);

      sb_it3.append(sb_x_hex.substring(0, 1));
      sb_hex = new StringBuffer(Integer.toHexString(semilla3
               ^ Integer.parseInt(sb_it2.substring(4, 7), 16)));

      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it3.append(sb_hex);

      sb_it3.append(sb_x_hex.substring(1));
      // In sb_it3, characters 0 and 4 lie outside the stage-3 blocks 1..3 and 5..7, so they get
      // the same semilla1 treatment and frame those blocks.
      sb_x = new StringBuffer(sb_it3.substring(0, 1).concat(sb_it3.substring(
               4, 5)));

      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }

      //instruccion 3
      sb_it4.append(sb_x_hex.substring(0, 1));

      sb_hex = new StringBuffer(Integer.toHexString(semilla4
               ^ Integer.parseInt(sb_it3.substring(1, 4), 16)));
      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it4.append(sb_hex);
      sb_it4.append(sb_x_hex.substring(1));

      sb_hex = new StringBuffer(Integer.toHexString(semilla4
               ^ Integer.parseInt(sb_it3.substring(5, 8), 16)));
      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it4.append(sb_hex);

      // The token has 12 characters: semilla1 reversed, the eight body characters, then semilla2
      // reversed.
      sb_res.append(new StringBuffer(df.format(semilla1)).reverse()).append(
               sb_it4).append(new StringBuffer(df.format(semilla2)).reverse());

      return sb_res.toString().toUpperCase();
   }

   public String descifra2(String cifrado) {
      StringBuffer sb_ruc = new StringBuffer();
      StringBuffer sb_it1 = new StringBuffer();
      StringBuffer sb_it2 = new StringBuffer();
      StringBuffer sb_it3 = new StringBuffer();
      // Characters 2..9 hold the body, and everything from index 10 on is the reversed semilla2.
      StringBuffer sb_it4 = new StringBuffer(cifrado.substring(2, 10));
      StringBuffer sb_x;
      StringBuffer sb_hex = null;
      StringBuffer sb_x_hex;

      DecimalFormat df = new DecimalFormat("00");

      int semilla1 = Integer.parseInt(new StringBuffer(cifrado
               .substring(0, 2)).reverse().toString());
      int semilla2 = Integer.parseInt(new StringBuffer(cifrado.substring(10))
               .reverse().toString());

      int semilla3 = Integer.parseInt(new StringBuffer(df.format(semilla1))
               .append(df.format(semilla2)).substring(1));
      int semilla4 = Integer.parseInt(new StringBuffer(df.format(semilla1))
               .append(df.format(semilla2)).substring(0, 3));

      //instruccion 1

      System.out.println(sb_it4);

      // Body characters 0 and 4, XORed with semilla1, give sb_it3[0] and sb_it3[4]; blocks 1..3
      // and 5..7, XORed with semilla4, fill the rest in cifra2's order.
      sb_x = new StringBuffer(sb_it4.substring(0, 1).concat(sb_it4.substring(
               4, 5)));
      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }

      sb_it3.append(sb_x_hex.substring(0, 1));

      sb_hex = new StringBuffer(Integer.toHexString(semilla4
               ^ Integer.parseInt(sb_it4.substring(1, 4), 16)));
      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it3.append(sb_hex);

      sb_it3.append(sb_x_hex.substring(1));
      sb_hex = new StringBuffer(Integer.toHexString(semilla4
               ^ Integer.parseInt(sb_it4.substring(5, 8), 16)));

      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }

      sb_it3.append(sb_hex);

      //instruccion 2
      sb_x = new StringBuffer(sb_it3.substring(3, 4).concat(sb_it3.substring(
               7)));
      // Characters 3 and 7 of sb_it3 carry sb_it2[3] and sb_it2[7], and the blocks at 0 and 4 are
      // undone with semilla3.
      sb_x_hex = new StringBuffer(Integer.toHexString(semilla1
               ^ Integer.parseInt(sb_x.toString(), 16)));
      if (sb_x_hex.length() == 1) {
         sb_x_hex.insert(0, 0);
      }

      sb_hex = new StringBuffer(Integer.toHexString(semilla3
               ^ Integer.parseInt(sb_it3.substring(0, 3), 16)));
      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it2.append(sb_hex);

      sb_it2.append(sb_x_hex.substring(0, 1));
      sb_hex = new StringBuffer(Integer.toHexString(semilla3
               ^ Integer.parseInt(sb_it3.substring(4, 7), 16)));
      if (sb_hex.length() == 1) {
         sb_hex.insert(0, 0);
      }
      if (sb_hex.length() == 2) {
         sb_hex.insert(0, 0);
      }
      sb_it2.append(sb_hex);
      sb_it2.append(sb_x_hex.substring(1));

      //instruccion 3   
      for (int i = 0; i < 8; i = i + 2) {
         // Undoes stage 2 with semilla1 on all four pairs.
         sb_hex = new StringBuffer(Integer.toHexString(semilla1
                  ^ Integer.parseInt(sb_it2.substring(i, i + 2), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_it1.append(sb_hex);
      }

      //instruccion 4
      String v1 = Integer.toString(semilla2
               ^ Integer.parseInt(
                        sb_it1.substring(0, 1).concat(sb_it1.substring(7)), 16));
      if (v1.length() == 1) {
         v1 = "0".concat(v1);
      }
      // The outer pair decodes in decimal, padded to two digits, to the first and eighth digits;
      // these frame the three inner pairs decoded by the loop.
      sb_ruc.append(v1.substring(0, 1));
      for (int i = 1; i < 7; i = i + 2) {
         sb_hex = new StringBuffer(Integer.toString(semilla2
                  ^ Integer.parseInt(sb_it1.substring(i, i + 2), 16)));
         if (sb_hex.length() == 1) {
            sb_hex.insert(0, 0);
         }
         sb_ruc.append(sb_hex);
      }
      sb_ruc.append(v1.substring(1));

      return sb_ruc.toString();
   }

}
