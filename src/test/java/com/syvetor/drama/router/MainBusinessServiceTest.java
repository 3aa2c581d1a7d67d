package com.syvetor.drama.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.drama.util.UserGroupTestManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main business service, reached by its route, applies the report and user-group settings. */
@RunWith(RobolectricTestRunner.class)
public class MainBusinessServiceTest {

    @Test
    public void serviceAppliesSettingsItIsGiven() throws Exception {
        IMainBusinessService service = (IMainBusinessService) ARouter.getInstance().build("/main_business/service/main").navigation();
        // the settings' keys are hidden strings (""), so one key stands for all of them
        service.parseReportConfig(new JSONObject().put("", new JSONObject().put("", false)));
        assertFalse(UserGroupTestManager.Companion.getInstance().getEnabled());
        service.parseUserGroupConfig(new JSONObject().put("", new JSONObject().put("", "cn")));
        assertEquals("cn", UserGroupTestManager.Companion.getInstance().getCountry());
        assertFalse(service.isAdDisabled(null));
        assertFalse(service.isChannelMatched()); // the settings' product id is not the hidden one
    }
}
