// Stand-in for mediarouter-v7's android.support.v7.media.MediaRouter (only its RouteInfo type is used here).
package android.support.v7.media;

public class MediaRouter {
    /**
     * Holds nothing, unlike mediarouter's RouteInfo with its name, id and status.
     */
    public static class RouteInfo {
    }
}
