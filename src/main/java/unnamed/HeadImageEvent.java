/* Event bus message: the user's head image is now at this path. */
package unnamed;

public class HeadImageEvent {
    private final String path;

    public HeadImageEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
