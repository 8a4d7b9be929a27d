/* Where the server is: the portal.server setting, or this machine's port 8090. */
package unnamed;

public class ApiConfig {
    public static final String BASE_URL = System.getProperty("portal.server", "http://127.0.0.1:8090/");
    public static final String IMAGE_BASE_URL = BASE_URL + "files/";
}
