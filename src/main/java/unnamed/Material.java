package unnamed;

/** A material (entrance item) loaded by XiaomanEntrance; no members are read from it. */
public class Material {
}
