/* Marks a screen that closes with the back key, back to the page under it. */
package unnamed;

public interface BackPressedHandler {
}
