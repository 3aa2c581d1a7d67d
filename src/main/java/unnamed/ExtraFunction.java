package unnamed;

/** Extra functions a host hands to a content fragment (XiaomanFragment.setExtraFunction); no calls are made on it. */
public interface ExtraFunction {
}
