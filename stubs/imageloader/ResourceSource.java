/** Stand-in for the image loader's resource source (internals MessageHandler type 3 reaches; no job does). */
package imageloader;

public class ResourceSource {
}
