/*
 * Empty common base type passed to view holders through notifyModelChanged.
 */
package ll.lib.xauth.model;

public class HAModel {
}
