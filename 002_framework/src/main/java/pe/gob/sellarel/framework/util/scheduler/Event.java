package pe.gob.sellarel.framework.util.scheduler;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.util.Propiedades;
import pe.gob.sellarel.framework.util.listener.Listener;
import pe.gob.sellarel.framework.util.listener.ListenerException;

/**
 * Evento del sistema. Un evento te hace pasivo ante el transcurso del tiempo y
 * en cada momento predefinido (segun el intervalo establecido al evento) se
 * ejecutan los listeners asociados al evento.
 * 
 */
public class Event {

  /** nombre del evento */
  private String name;

  /** intervalo de generacion de eventos, en milisegundos */
  private long interval;

  /** listeners asociados al evento */
  private Listener[] listeners;

  /**
   * Set by Scheduler after the event is registered with the timer; stays null if that registration
   * failed.
   */
  private Integer notificationID;

  private Log log = LogFactory.getLog(getClass());

  /**
   * Constructor - tiene visibilidad de paquete pues sollo es invocado en
   * scheduler.Scheduler.
   */
  Event(String name, Map properties, Map listeners) {

    this.name = name;

    Propiedades propiedades = new Propiedades(properties);

    // In milliseconds; Scheduler passes it as the timer's repeat period.
    interval = propiedades.leePropiedadLong("interval");
    String listenersNames[] = propiedades.leePropiedadArray("listeners");

    linkWithListeners(listenersNames, listeners);

  }

  /**
   * Enlaza los listeners al evento
   * @param listenersNames
   *          String[] de nombres de listeners (requiere que listeners contenga
   *          todos esos listeners como key)
   * @param listeners
   *          Map: Nombre de listener --> Listener
   */
  private void linkWithListeners(String[] listenersNames, Map listeners) {
    log.debug("linkWithListeners");

    // A null names array stops construction with SchedulerException before the loop would
    // dereference it.
    if (listenersNames == null && listenersNames == null)
      throw new SchedulerException(new StringBuffer(
          "listeners es nulo para el tipo de mensaje ").append(name)
          .toString());

    // LinkedHashSet keeps the configured order, so listeners run as listed, and add returns false
    // when the same Listener object is already present.
    Set myListeners = new LinkedHashSet();

    for (int i = 0; i < listenersNames.length; i++) {
      String listenerName = listenersNames[i];
      // Every name must be a key of the listener map; an unknown name aborts building the event.
      if (!listeners.containsKey(listenerName))
        throw new SchedulerException(new StringBuffer("evento '").append(name)
            .append(": el listener '").append(listenerName).append(
                " no existe").toString());
      if (!myListeners.add(listeners.get(listenerName)))
        throw new SchedulerException(new StringBuffer(
            "se ha registrado el listener '").append(listenerName).append(
            "' mas de una vez para el evento '").append(name).append("'. ")
            .append("solo se puede registrar un listener ").append(
                "una vez para un evento.").toString());
    }

    // An empty names array is rejected, so a constructed event always has at least one listener to
    // call.
    if (myListeners.size() == 0)
      throw new SchedulerException(new StringBuffer("el evento '").append(name)
          .append("' no tiene listeners").toString());

    this.listeners = (Listener[]) myListeners.toArray(new Listener[0]);

  }

  /**
   * Devuelve el intervalo de ejecucion del evento, en milisegundos.
   * @return
   */
  public long getInterval() {
    return interval;
  }

  /**
   * @param interval
   */
  public void setInterval(long interval) {
    this.interval = interval;
  }

  /**
   * Devuelve el nombre del evento.
   * @return
   */
  public String getName() {
    return name;
  }

  /**
   * @param name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Se ejecuta cuando ha transcurrido el intervalo indicado para el evento.
   */
  void onEvent() {
    log.debug("onEvent");
    // A ListenerException from one listener is logged and the remaining ones still run; a
    // RuntimeException is not caught and skips the rest.
    for (int i = 0; i < listeners.length; i++) {
      Listener listener = listeners[i];
      log.debug(new StringBuffer("listener=").append(listener.getName())
          .toString());
      try {
        // Listeners run on a timer event receive an empty argument array.
        listener.onMessage(new Object[0]);
      } catch (ListenerException ex) {
        log.error(new StringBuffer("error en evento '").append(name).append(
            "', listener '").append(listener.getName()).append("': ").append(
            ex.toString()).toString());
      }
    }
  }

  public Integer getNotificationID() {
    return notificationID;
  }

  public void setNotificationID(Integer notificationID) {
    this.notificationID = notificationID;
  }

  public List getListeners() {
    // Arrays.asList gives a fixed-size list backed by the array, so set on it changes the event's
    // listeners.
    return Arrays.asList(listeners);
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[");
    buffer.append(new StringBuffer("name='").append(name).append("'")
        .toString());
    buffer.append(",");
    buffer.append(new StringBuffer("interval=").append(interval).toString());
    buffer.append(",");
    buffer.append(new StringBuffer("listeners=").append(
        Arrays.asList(listeners)).toString());
    buffer.append(",");
    buffer.append(new StringBuffer("notificationID=")
        .append(notificationID).toString());
    buffer.append("]");
    return buffer.toString();
  }
}
