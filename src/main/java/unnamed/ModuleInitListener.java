package unnamed;

/** Told when a business module has initialised. */
public interface ModuleInitListener {
}
