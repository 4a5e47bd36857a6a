// Stand-in for the app's backend: the routes the app calls, over in-memory state seeded from seed.json.
package stubserver;

public class Backend extends StandInServer {

    public Backend() {
    }
}
