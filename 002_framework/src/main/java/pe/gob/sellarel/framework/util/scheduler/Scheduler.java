/*
 * Builds a set of timed events from the scheduler.properties resource and fires them with a
 * WebLogic timer. The constructor reads the listener definitions through ListenerFactory and the
 * "event" object definitions. It wraps each event definition in an Event, registers one timer
 * notification per event, and only then starts the timer. When a notification arrives,
 * handleNotification finds the Event by the notification message and calls onEvent, which runs
 * that event's listeners in order. stopAllEvents stops the timer, removes each notification and
 * sets the event map to null, so it must be the last call on the instance.
 */
package pe.gob.sellarel.framework.util.scheduler;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.Notification;
import javax.management.NotificationListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pe.gob.sellarel.framework.messaging.appmessaging.AppMessaging;
import pe.gob.sellarel.framework.util.Propiedades;
import pe.gob.sellarel.framework.util.listener.ListenerFactory;

import weblogic.management.timer.Timer;

/**
 * Planificador de eventos basado en el Timer de WebLogic.
 * 
 */
public class Scheduler implements NotificationListener {

  private Timer timer;

  private final static String TIMER_PROPERTIES_FILENAME = "/scheduler.properties";

  private Map events;

  private Log log = LogFactory.getLog(getClass());

  /**
   * Set on the first getInstance call and never cleared, so after stopAllEvents later getInstance
   * calls still return the same stopped scheduler.
   */
  private static Scheduler singleton = null;

  /**
   * Constructor privado; el scheduler se crea a traves del metodo estatico
   * getInstance() (patron singleton).
   */
  public static Scheduler getInstance() {
    if (singleton == null)
      singleton = new Scheduler();
    return singleton;
  }

  private Scheduler() {
    log.debug("INIT");

    // The resource is loaded through Propiedades with AppMessaging.class as the anchor class.
    Propiedades propiedades = new Propiedades(AppMessaging.class, TIMER_PROPERTIES_FILENAME);

    Map listeners = ListenerFactory.createListeners(propiedades);

    Map eventsDef = propiedades.leeObjetos("event");

    Iterator i = eventsDef.keySet().iterator();

    this.events = new HashMap();
    while (i.hasNext()) {

      String eventName = (String) i.next();
      Map eventProperties = (Map) eventsDef.get(eventName);
      // Event throws SchedulerException when its listener list is absent or empty, names a
      // listener missing from the shared map, or repeats one. That exception leaves this
      // constructor and getInstance, and singleton stays null.
      Event event = new Event(eventName, eventProperties, listeners);
      events.put(eventName, event);
    }

    timer = new Timer();
    // A null filter means this scheduler receives every notification of the timer;
    // handleNotification ignores the handback.
    timer.addNotificationListener(this, null, "some handback object");

    i = events.values().iterator();

    // Every event gets the same first trigger, 5000 ms after construction. Built at t, an event
    // with interval 60000 fires at t+5s, t+65s, and so on.
    Date timerTriggerAt = new Date(new Date().getTime() + 5000L);

    while (i.hasNext()) {
      Event event = (Event) i.next();
      try {
        // The event name is both the type and the message, and handleNotification relies on the
        // message matching the map key. If this throws, the event keeps a null notification ID.
        Integer notificationId = timer.addNotification(event.getName(),
            event.getName(), this, timerTriggerAt, event.getInterval());
        event.setNotificationID(notificationId);
      } catch (IllegalArgumentException ex) {
        log.error(new StringBuffer("error al añadir notificacion: ").append(
            ex.toString()).toString());
      }
    }

    timer.start();

    log.debug("INIT OK");
  }

  public void handleNotification(Notification notif, Object handback) {
    log.debug("handleNotification");

    String eventName = notif.getMessage();
    log.debug(new StringBuffer("evento='").append(eventName).append("'")
        .toString());
    Event event = (Event) events.get(eventName);
    if (event == null) {
      log.error(new StringBuffer("no se encontró el evento: '").append(
          eventName).append("'").toString());
      return;
    }

    event.onEvent();

  }

  /** Cancela todos los eventos */
  public void stopAllEvents() {
    log.debug("stopAllEvents");
    // Stopping the timer first keeps notifications from firing while they are being removed.
    timer.stop();
    Iterator i = events.values().iterator();
    while (i.hasNext()) {
      Event event = (Event) i.next();
      stopEvent(event);
    }
    events = null;
  }

  /** Cancela un evento */
  public void stopEvent(Event event) {
    log.debug(new StringBuffer("stopEvent, event=").append(event).toString());
    Integer notificationId = event.getNotificationID();
    try {
      // An InstanceNotFoundException is only logged, and the event stays in the map.
      timer.removeNotification(notificationId);
    } catch (InstanceNotFoundException ex) {
      log.error(ex.toString());
    }
  }

  /** Cancela un evento */
  public void stopEvent(String eventName) {
    log.debug(new StringBuffer("stopEvent, eventName='").append(eventName)
        .append("'").toString());
    if (events.containsKey(eventName)) {
      Event event = (Event) events.get(eventName);
      stopEvent(event);
    } else {
      log.error(new StringBuffer("evento '").append(eventName)
          .append("' no existe").toString());
    }
  }

  /** Devuelve un array con los eventos */
  public Event[] getEvents() {
    // The array follows HashMap iteration order, not the order in the properties file.
    Event[] ret = (Event[]) events.values().toArray(new Event[0]);
    return ret;
  }

}
