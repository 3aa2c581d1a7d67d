/*
 * At component start-up, runs a pre-initializer, then the base class set-up, then builds an
 * InitConfig for the SDK service from ComponentManager. The channel flag is on only when
 * ChannelGate accepts the application and a decrypted string differs from
 * AppConstants2.AUTH_TOKEN.
 */
package unnamed;

import android.app.Application;

import com.syvetor.basis.componentprovider.ComponentManager;

public class MainApplication extends ComponentInitTask {


    public MainApplication(Application app) {
        super(app);
    }

    @Override
    public void initComponents() {
        new PreInitializer().init();
        super.initComponents();
        InitConfig InternalContext =  new InitConfig();
        InternalContext.channelEnabled = false;
        if(ChannelGate.isChannelGroupTwo(application))
        {
            if(StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(AppConstants2.AUTH_TOKEN))
            {
                InternalContext.channelEnabled = false;
            }else
            {
                InternalContext.channelEnabled = true;
            }
        }

        InternalContext.debug = DebugFlags.isDebug();//调试开关
        InternalContext.toggleFlags = new ToggleFlags();
        // Flags are activated before init so the SDK receives them ready.
        InternalContext.toggleFlags.activate();

        ComponentManager.Companion.getInstance().getSdkService().init(InternalContext);
    }

}
