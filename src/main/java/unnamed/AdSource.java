package unnamed;

/**
 * The ad source (channel) a bid config's ads come from; the config only carries it.
 */
public class AdSource {
}
