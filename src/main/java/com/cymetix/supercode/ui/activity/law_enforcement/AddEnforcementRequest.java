/*
 * Reuses the form body of the enforcement edit request but reports the add method name instead.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import com.cymetix.supercode.request.result.org.EditOrgResponse;

public class AddEnforcementRequest<T extends EditOrgResponse> extends EditEnforcementRequest<EditOrgResponse> {

    @Override
    protected String getMethod() {
        return "MobileEnforcementAdd";
    }

}
