package unnamed;

/**
 * A home screen that tells where its drama list starts (y offset), for views laid over it.
 */
public interface DramaDataProvider {

    int getDramaDataTop();
}
