package unnamed;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

/**
 * Answer of an Alipay sign-in: the auth result, cancelled, or an error.
 */
public interface AlipayAuthCallback {

    void onSuccess(AlipayAuthBean authBean);

    void onCancel();

    void onError(String message);
}
