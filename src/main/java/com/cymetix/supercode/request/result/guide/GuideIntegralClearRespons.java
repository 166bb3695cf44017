package com.cymetix.supercode.request.result.guide;

import com.cymetix.supercode.api.BaseApiResponse;

/**
 * This declares no fields of its own beyond what BaseApiResponse provides.
 */
public class GuideIntegralClearRespons extends BaseApiResponse<GuideIntegralClearRespons> {
}
