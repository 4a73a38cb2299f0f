/*
 * Stand-in for WebLogic's weblogic.management.timer.Timer (the host server is not available here):
 * the JDK's JMX timer, which sends its notifications without being registered in an MBeanServer.
 */
package weblogic.management.timer;

public class Timer extends javax.management.timer.Timer {
}
