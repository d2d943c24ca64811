// Stand-in for the ad SDK's analytics event service (outside code).
package com.appodeal.ads.services.stack_analytics.event_service

open class b_2
