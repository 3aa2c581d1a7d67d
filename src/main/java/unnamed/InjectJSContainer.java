package unnamed;

/** Page that hosts injected JS interfaces; a container may also take other roles (e.g. DisableTouchAreaReceiver). */
public interface InjectJSContainer {
}
