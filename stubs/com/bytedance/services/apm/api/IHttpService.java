// Stand-in for the ByteDance APM HTTP service type (not served by Maven Central): the transport the APM SDK reports through.
package com.bytedance.services.apm.api;

public interface IHttpService {
}
