package unnamed;

/**
 * Implements StubContract without adding any members of its own.
 */
public class EmptyStub2 implements StubContract {
}
