/*
 * Brings its views up to date.
 */
package ui;

public interface ViewController {

    void update();
}
