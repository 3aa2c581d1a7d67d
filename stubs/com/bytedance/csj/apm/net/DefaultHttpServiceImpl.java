// Stand-in for the ByteDance APM default HTTP service (not served by Maven Central). A plain stand-in: it sends nothing.
package com.bytedance.csj.apm.net;

import com.bytedance.services.apm.api.IHttpService;

public class DefaultHttpServiceImpl implements IHttpService {
}
