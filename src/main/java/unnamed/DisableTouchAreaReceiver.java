package unnamed;

import java.util.List;

/**
 * A web container that can be told which areas of its page must not take touches.
 */
public interface DisableTouchAreaReceiver {

    void setDisableTouchArea(List<?> areas);
}
