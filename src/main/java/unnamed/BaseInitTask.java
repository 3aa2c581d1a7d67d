package unnamed;

import android.app.Application;

/** A start-up step of the Application: initialises the app's components. */
public abstract class BaseInitTask {

    protected final Application application;

    public BaseInitTask(Application application) {
        this.application = application;
    }

    public abstract void initComponents();
}
