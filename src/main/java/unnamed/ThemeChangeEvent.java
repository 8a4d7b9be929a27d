/* Event bus message: the stored local theme has changed. */
package unnamed;

public class ThemeChangeEvent {
}
