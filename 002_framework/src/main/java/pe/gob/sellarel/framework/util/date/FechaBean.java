package pe.gob.sellarel.framework.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fecha de trabajo con sus formatos. Se crea con la fecha y hora actuales.
 */
public class FechaBean {

	private Calendar calendar = Calendar.getInstance();

	/**
	 * @return el calendario de esta fecha; sus cambios se reflejan en los formatos
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * @param formato patron de SimpleDateFormat, por ejemplo "dd/MM/yyyy"
	 */
	public String getFormatDate(String formato) {
		return new SimpleDateFormat(formato).format(calendar.getTime());
	}

	public java.sql.Date getSQLDate() {
		return new java.sql.Date(calendar.getTimeInMillis());
	}

	/**
	 * @return true si la fecha cumple estrictamente el formato; false si es nula o no lo cumple
	 */
	public static boolean validaFormato(String fecha, String formato) {
		if (fecha == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(formato);
		sdf.setLenient(false);
		try {
			return sdf.format(sdf.parse(fecha)).equals(fecha);
		} catch (ParseException e) {
			return false;
		}
	}
}
