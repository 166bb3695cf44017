/*
 * Builds the form request that saves one law enforcement record. It reports its method name
 * through getMethod. getBody takes the record set by setEnforcement and appends its fields as form
 * parts, after the base class has added its own parts. The add request reuses this body and
 * changes only the method name.
 */
package com.cymetix.supercode.ui.activity.law_enforcement;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.trinea.android.common.util.StringUtils;

import com.cymetix.supercode.api.ApiRequest;
import com.cymetix.supercode.litepal.entity.LawEnforcement;
import com.cymetix.supercode.request.result.org.EditOrgResponse;

public class EditEnforcementRequest<T extends EditOrgResponse> extends ApiRequest<EditOrgResponse> {

    /**
     * Must be set through setEnforcement before getBody runs, because getBody reads it directly.
     */
    private LawEnforcement enforcement;

    @Override
    protected String getMethod() {
        return "MobileEnforcementEdit";
    }

    @Override
    public RequestParams getBody(RequestParams params) {
        // The base class adds its parts first, and the enforcement fields are appended to the same
        // params object, which is then returned.
        super.getBody(params);
        // The ID part is sent only when it is non-empty, so a record without an ID leaves it out.
        // Every other field below is added in every case.
        if (!StringUtils.isEmpty(enforcement.getEnforcementID())) {
            params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementId, enforcement.getEnforcementID());
        }
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementName, enforcement.getEnforcementName());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementType, enforcement.getEnforcementType());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementObjectType, enforcement.getEnforcementObjectType());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementObjectOrgId, enforcement.getEnforcementObjectOrgID());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementObject, enforcement.getEnforcementObject());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementContent, enforcement.getEnforcementContent());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementStandard, enforcement.getEnforcementStandard());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementResult, enforcement.getEnforcementResult());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.enforcementMeasures, enforcement.getEnforcementMeasures());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.notes, enforcement.getNotes());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.uploadType, enforcement.getUploadType());
        params.addFormDataPart(EditEnforcementRequest.BodyParamKey.fileUrl, enforcement.getFileUrl());
        return params;
    }

    /**
     * Form part names for the request body, each one paired in getBody with the value of the
     * matching LawEnforcement getter.
     */
    public static final class BodyParamKey {
        public static final String enforcementId = "EnforcementID";
        public static final String enforcementName = "EnforcementName";
        public static final String enforcementType = "EnforcementType";
        public static final String enforcementObjectType = "EnforcementObjectType";
        public static final String enforcementObjectOrgId = "EnforcementObjectOrgID";
        public static final String enforcementObject = "EnforcementObject";
        public static final String enforcementContent = "EnforcementContent";
        public static final String enforcementStandard = "EnforcementStandard";
        public static final String enforcementResult = "EnforcementResult";
        public static final String enforcementMeasures = "EnforcementMeasures";
        public static final String notes = "Notes";
        public static final String uploadType = "UploadType";
        public static final String fileUrl = "FileUrl";
    }

    /**
     * Replaces any earlier record, and the next getBody call reads this one.
     */
    public void setEnforcement(LawEnforcement enforcement) {
        this.enforcement = enforcement;
    }
}
