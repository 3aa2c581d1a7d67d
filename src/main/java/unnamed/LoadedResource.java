package unnamed;

/** A resource the remote loader delivered; kept by ResourcePreloader under its request key. */
public class LoadedResource {
}
