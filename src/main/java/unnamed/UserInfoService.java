/*
 * One accessor for the current user's UserInfo; how it is obtained is left to implementations.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

// 用户属性服务（所在城市、IP），通过ServiceLocator取得
public interface UserInfoService {
    UserInfo getUserInfo();
}
