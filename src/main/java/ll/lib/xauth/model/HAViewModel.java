/*
 * Implemented by view holders to receive a new model to display.
 */
package ll.lib.xauth.model;

public interface HAViewModel {
    void notifyModelChanged(HAModel model);
}
