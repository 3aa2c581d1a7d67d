// Stand-in for the push-message service: no push SDK, no network; no messages arrive.
package com.syvetor.basis.standin

import com.syvetor.basis.componentprovider.push.IPushService

class StandInPushService : IPushService
